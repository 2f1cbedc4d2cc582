package hky.special.dermatology.goods.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of the order being confirmed (queryShopCartById / queryGoodsById): the goods, its
 * chosen specification, the count bought and the activities that can lower its price.
 */
public class PayGoodsBean {
    private String name;
    private String picture;
    private String description;
    private String specifications;
    private double price;
    private int buyCount;
    private List<ActivityBean> activity = new ArrayList<>();
    private double totalPrice;
    private double subPrice;

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getDescription() {
        return description;
    }

    public String getSpecifications() {
        return specifications;
    }

    public double getPrice() {
        return price;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public List<ActivityBean> getActivity() {
        return activity;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getSubPrice() {
        return subPrice;
    }

    public void setSubPrice(double subPrice) {
        this.subPrice = subPrice;
    }

    /**
     * type 1: an activity that takes activityFold off once the line passes activityPrice;
     * type 2: a coupon whose activityType is 1 (activityFold is a discount in tenths, 9 = 10% off)
     * or 2 (activityFold yuan off).
     */
    public static class ActivityBean {
        private int type;
        private int activityType;
        private List<ActivityDetailBean> activityDetail = new ArrayList<>();

        public int getType() {
            return type;
        }

        public int getActivityType() {
            return activityType;
        }

        public List<ActivityDetailBean> getActivityDetail() {
            return activityDetail;
        }

        /** One tier; sorting puts the highest threshold first, so the best tier reached wins. */
        public static class ActivityDetailBean implements Comparable<ActivityDetailBean> {
            private double activityPrice;
            private double activityFold;

            public double getActivityPrice() {
                return activityPrice;
            }

            public double getActivityFold() {
                return activityFold;
            }

            @Override
            public int compareTo(ActivityDetailBean o) {
                return Double.compare(o.activityPrice, activityPrice);
            }
        }
    }
}
