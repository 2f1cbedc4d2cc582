/*
 * Read-only address record. Every field has a getter and none has a setter, so values can only
 * come in through the fields themselves.
 */
package hky.special.dermatology.goods.bean;

/**
 * A shipping address of the member as the shippingAddress requests answer it.
 */
public class DetailsAddressBean {
    private String id;
    private String consignee;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String detailedAddress;
    /**
     * A primitive, so it reads false when never set.
     */
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public boolean isIsDefault() {
        return isDefault;
    }
}
