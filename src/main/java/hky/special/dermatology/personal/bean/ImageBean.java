/*
 * Holds three string values for one picture: picId, riskPath and url, each with a plain getter and
 * setter. There is no validation, so any of them may be null until it is set.
 */
package hky.special.dermatology.personal.bean;

public class ImageBean {
    private String picId;
    private String riskPath;
    private String url;

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getRiskPath() {
        return riskPath;
    }

    public void setRiskPath(String riskPath) {
        this.riskPath = riskPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
