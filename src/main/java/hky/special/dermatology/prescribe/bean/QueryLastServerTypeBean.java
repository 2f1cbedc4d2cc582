/*
 * Holds an order type and a payment status as plain integers with accessors; the class gives the
 * values no meaning and, unlike its neighbours, is not Serializable.
 */
package hky.special.dermatology.prescribe.bean;

public class QueryLastServerTypeBean {
    private int orderType;
    private int paymentStatus;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }
}
