package hky.special.dermatology.goods.bean;

import java.util.ArrayList;
import java.util.List;

/** One block of the cart (queryShopCart): the goods lines the member put in the cart. */
public class ShoppingCarBean {
    private String name;
    private List<GoodsBean> goods = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /** A cart line: id is the cart record's id, select is 1 while the line is ticked. */
    public static class GoodsBean {
        private String id;
        private String name;
        private String picture;
        private String specifications;
        private double price;
        private int buyCount;
        private int stock;
        private int select;
        private List<ActivityBean> activity = new ArrayList<>();

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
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

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public int getStock() {
            return stock;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }

        public List<ActivityBean> getActivity() {
            return activity;
        }

        /** Same rules as PayGoodsBean.ActivityBean: type 1 activity, type 2 coupon (activityType 1 discount, 2 off). */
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

            /** One tier, as PayGoodsBean's: sorting puts the highest threshold first. */
            public static class ActivityDetailBean extends PayGoodsBean.ActivityBean.ActivityDetailBean {
            }
        }
    }
}
