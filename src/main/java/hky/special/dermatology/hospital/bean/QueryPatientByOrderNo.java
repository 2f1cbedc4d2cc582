package hky.special.dermatology.hospital.bean;

/**
 * The patient of an order, looked up by order number.
 */
public class QueryPatientByOrderNo {
    private String openId;

    public String getOpenId() {
        return openId;
    }
}
