package hky.special.dermatology.hospital.bean;

/**
 * The doctor's management record of a patient: remark, blacklist and special-follow flags (0/1).
 */
public class Hospital_Patient_GuanLi_Bean {
    private String id;
    private String remarks;
    private int isBlack;
    private int isFollow;

    public String getId() {
        return id;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public int getIsFollow() {
        return isFollow;
    }
}
