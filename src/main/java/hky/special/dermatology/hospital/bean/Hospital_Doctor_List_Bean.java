/*
 * Getter-only holder for one order row. Nothing in the class writes its fields, so they are only
 * filled by code that sets private fields directly, such as a JSON mapper. Every scalar, numbers
 * and times included, is kept as text.
 */
package hky.special.dermatology.hospital.bean;

import java.util.List;

/**
 * One prescription order in the doctor's prescription list.
 */
public class Hospital_Doctor_List_Bean {
    private String orderNO;
    private String patientName;
    private String sex;
    private String age;
    private String isPhone;
    private String createTime;
    private String lastTime;
    private String diagnostic;
    private String drugs;
    private String orderState;
    /**
     * Text, not a number, so parse it before doing any arithmetic.
     */
    private String receiptsPrice;
    /**
     * The getter hands out the stored list itself, so it is null when never set, and edits to it
     * change this bean.
     */
    private List<String> healthProImg;

    public String getOrderNO() {
        return orderNO;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getIsPhone() {
        return isPhone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getDiagnostic() {
        return diagnostic;
    }

    public String getDrugs() {
        return drugs;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getReceiptsPrice() {
        return receiptsPrice;
    }

    public List<String> getHealthProImg() {
        return healthProImg;
    }
}
