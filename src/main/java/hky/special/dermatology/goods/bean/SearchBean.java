/*
 * One page of goods search results: total counts every match on the server, while data holds only
 * the goods of this page, each with its id, name, picture, prices, label, stock and a proprietary
 * flag.
 */
package hky.special.dermatology.goods.bean;

import java.util.List;

/**
 * A page of queryGoods: the goods found and how many match in all.
 */
public class SearchBean {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String picture;
        /**
         * Both prices are kept as the strings received, so any sum or comparison on them has to
         * parse them first.
         */
        private String originalPrice;
        private String activityPrice;
        private String label;
        /**
         * isProprietary and stock are plain ints, so they read 0 when the response leaves them
         * out.
         */
        private int isProprietary;
        private int stock;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getActivityPrice() {
            return activityPrice;
        }

        public String getLabel() {
            return label;
        }

        public int getIsProprietary() {
            return isProprietary;
        }

        public int getStock() {
            return stock;
        }
    }
}
