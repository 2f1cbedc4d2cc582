package hky.special.dermatology.hospital.bean;

/**
 * An uploaded prescription photo set: imgUrl holds the image addresses separated by commas.
 */
public class QueryPhotosBean {
    private String imgUrl;
    private String remarks;
    private String createTime;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getCreateTime() {
        return createTime;
    }
}
