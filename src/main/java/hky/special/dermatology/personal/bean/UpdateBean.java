/*
 * Holds the latest published app version, which the app compares with its own before offering the
 * download at src.
 */
package hky.special.dermatology.personal.bean;

/**
 * Latest app version (app/queryAppByLast); type 1 is a forced update.
 */
public class UpdateBean {
    /**
     * An int, so it can be compared numerically with the installed version code, whereas version
     * is a display string.
     */
    private int versionCode;
    private String version;
    private String src;
    private String remarks;
    /**
     * Defaults to 0 when the field is missing, so a missing flag reads as an optional update.
     */
    private int type;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
