/*
 * Record of one waiting prescription. It is Serializable, so whole instances can travel in an
 * Intent or Bundle. setIsLook is its only setter, so the read flag is the one value changed in
 * place; everything else is read-only after filling.
 */
package hky.special.dermatology.hospital.bean;

import java.io.Serializable;

/**
 * One pharmacist (photo / typed) prescription waiting for the doctor. type 1 is a photo prescription; isLook 0 is unread.
 */
public class PtysItemBean implements Serializable {
    private String orderNo;
    private String recordId;
    private String photoId;
    private String patientId;
    private String memberId;
    private String name;
    private String sex;
    private String age;
    /**
     * Int code compared against 1 for a photo prescription; orderType below is a separate text
     * field.
     */
    private int type;
    private String orderType;
    /**
     * 0 means unread, and an unset int also reads 0, so a record without the flag shows as unread.
     */
    private int isLook;
    private String otherDia;
    private String drug;
    private String price;
    private String createTime;

    public String getOrderNo() {
        return orderNo;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public int getType() {
        return type;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getIsLook() {
        return isLook;
    }

    /**
     * Lets a caller change the read flag on the existing item without replacing it.
     */
    public void setIsLook(int isLook) {
        this.isLook = isLook;
    }

    public String getOtherDia() {
        return otherDia;
    }

    public String getDrug() {
        return drug;
    }

    public String getPrice() {
        return price;
    }

    public String getCreateTime() {
        return createTime;
    }
}
