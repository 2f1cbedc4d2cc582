/*
 * Holds the doctor's goods list as the server returns it: a sale share and a list of GoodsBean
 * items. Each item carries its specs, in SpecificationsBean groups, and its promotions, in
 * ActivityBean entries with ActivityDetailBean steps. Most fields have getters only and are filled
 * by deserialization. select, stock, picture, description, id and activity also have setters, so
 * screens can change them locally after loading. ActivityDetailBean sorts with its largest
 * threshold first.
 */
package hky.special.dermatology.club.bean;

import hky.special.dermatology.goods.bean.GoodsTypeSelectTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctor's treasure chest of goods (appDoctor/queryMyGoods): the goods and the doctor's
 * share of each sale (dividedProportion).
 */
public class ChestGoodsBaibaoBean {
    /**
     * The doctor's share of each sale, kept as a double exactly as received. Nothing here applies
     * it to a price.
     */
    private double dividedProportion;
    private List<GoodsBean> goods;

    public double getDividedProportion() { return dividedProportion; }
    public List<GoodsBean> getGoods() { return goods; }

    /** One goods item with its price, stock and promotions. */
    public static class GoodsBean {
        private String id;
        private String name;
        private String picture;
        private String description;
        private double originalPrice;
        /**
         * Typed Object, so a caller must check its runtime type before treating it as a number.
         */
        private Object activityPrice;
        private int stock;
        private int isProprietary;
        /**
         * Local selection flag with a setter, read through both isSelect and getSelect. Both
         * return this same field.
         */
        private boolean select;
        /**
         * An int read as delivered. There is no setter, so it cannot be changed locally.
         */
        private int haveSelect;
        private List<ActivityBean> activity;
        private List<SpecificationsBean> specifications;
        /** Price and stock of each spec combination, keyed by the chosen spec ids. */
        private Object pricenum;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public String getPicture() { return picture; }
        public void setPicture(String picture) { this.picture = picture; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public double getOriginalPrice() { return originalPrice; }
        public Object getActivityPrice() { return activityPrice; }
        public int getStock() { return stock; }
        public void setStock(int stock) { this.stock = stock; }
        public int getIsProprietary() { return isProprietary; }
        public boolean isSelect() { return select; }
        public boolean getSelect() { return select; }
        public void setSelect(boolean select) { this.select = select; }
        public int getHaveSelect() { return haveSelect; }
        public List<ActivityBean> getActivity() { return activity; }
        public void setActivity(List<ActivityBean> activity) { this.activity = activity; }
        public List<SpecificationsBean> getSpecifications() { return specifications; }
        public Object getPricenum() { return pricenum; }

        /** A spec group (e.g. size): its options, "@"-separated in specificationsDetail, picked in list. */
        public static class SpecificationsBean {
            private String specificationsName;
            private String specificationsDetail;
            /**
             * A bean built with new starts with an empty list rather than null, so getList can be
             * iterated without a null check in that case.
             */
            private List<GoodsTypeSelectTypeBean> list = new ArrayList<>();

            public String getSpecificationsName() { return specificationsName; }
            public String getSpecificationsDetail() { return specificationsDetail; }
            public List<GoodsTypeSelectTypeBean> getList() { return list; }
        }

        /** A promotion: type 1 full reduction (activityDetail), 2 gift. */
        public static class ActivityBean {
            private String id;
            private String name;
            /** How many must be bought for the promotion. */
            private int activityNum;
            private int activityType;
            private String label;
            private int type;
            private List<ActivityDetailBean> activityDetail;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public int getActivityNum() { return activityNum; }
            /**
             * Takes the count as text: it is trimmed, then parsed. For example, " 3 " gives 3 and
             * null gives 0. Non-numeric text throws NumberFormatException out of the setter.
             */
            public void setActivityNum(String activityNum) { this.activityNum = activityNum == null ? 0 : Integer.parseInt(activityNum.trim()); }
            public int getActivityType() { return activityType; }
            public void setActivityType(int activityType) { this.activityType = activityType; }
            public String getLabel() { return label; }
            public void setLabel(String label) { this.label = label; }
            public int getType() { return type; }
            public void setType(int type) { this.type = type; }
            public List<ActivityDetailBean> getActivityDetail() { return activityDetail; }
            public void setActivityDetail(List<ActivityDetailBean> activityDetail) { this.activityDetail = activityDetail; }

            /** One step of a promotion: from activityPrice on, activityFold off. Sorted highest threshold first. */
            public static class ActivityDetailBean implements Comparable<ActivityDetailBean> {
                private double activityFold;
                private double activityPrice;

                public double getActivityFold() { return activityFold; }
                public void setActivityFold(double activityFold) { this.activityFold = activityFold; }
                public double getActivityPrice() { return activityPrice; }
                public void setActivityPrice(double activityPrice) { this.activityPrice = activityPrice; }

                @Override
                public int compareTo(ActivityDetailBean o) {
                    // The arguments are reversed, so the order is descending. For steps at 100 and
                    // 200, compare(200, 100) is positive when this is 100, so sorting yields [200,
                    // 100]. A scan from the front therefore meets the largest threshold first.
                    return Double.compare(o.activityPrice, activityPrice);
                }
            }
        }
    }
}
