/*
 * Holds one order as read from the server, with its goods rows in a nested list. The class has
 * only getters, so its fields can be filled only by something that writes fields directly, such as
 * reflection-based JSON parsing, and code outside cannot change an order once it is built.
 */
package hky.special.dermatology.order.bean;

import java.util.List;

/**
 * One order of queryOrderList. paymentStatus: 1 unpaid, 2 paid and on the way, 5 received and
 * waiting for an evaluation, 6 cancelled; evaluated orders carry orderStatus 7.
 */
public class MyOrderBean {
    private String orderNo;
    /**
     * The status codes are strings, so they must be compared with equals (for example
     * "5".equals(getPaymentStatus())), not with ==; a missing value stays null.
     */
    private String paymentStatus;
    private String orderStatus;
    /**
     * Held as a double, so sums and displays can carry binary rounding and should be formatted
     * before they are shown.
     */
    private double totalPrice;
    private String createTime;
    /**
     * Null when the answer has no goods array, so callers must check it before they loop.
     */
    private List<GoodsBean> goods;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * One goods row of the order; like the outer class it has no setters.
     */
    public static class GoodsBean {
        private String name;
        private String picture;
        private double price;
        private int buyCount;

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public double getPrice() {
            return price;
        }

        public int getBuyCount() {
            return buyCount;
        }
    }
}
