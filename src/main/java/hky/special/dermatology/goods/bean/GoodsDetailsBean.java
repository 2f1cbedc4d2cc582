/*
 * Holds one goods' detail data in fields that have getters and, with one exception, no setters, so
 * their values are set through the fields themselves. The nested types split the answer into
 * banners, activity labels, promises, specifications and option combinations.
 * SpecificationsBean.list and PriceNumComBean.keyList start as empty lists. haveStock is the only
 * field here with a setter.
 */
package hky.special.dermatology.goods.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One goods as queryGoodsById answers it: what the details screen shows, its specifications and
 * "pricenum", a map from the chosen option ids joined with "-" to that combination's price, stock
 * and id.
 */
public class GoodsDetailsBean {
    private String id;
    private String name;
    private String picture;
    private String description;
    private String originalPrice;
    private String city;
    private String remark;
    private String keepId;
    private int isProprietary;
    /**
     * Stock of the goods as a whole; each option combination carries its own stock in
     * PriceNumComBean.
     */
    private int stock;
    private List<BannerBean> banner;
    private List<ActivityBean> activity;
    private List<PromiseBean> promise;
    private List<SpecificationsBean> specifications;
    /**
     * Kept untyped as Object, so a caller must check and convert the value before reading any
     * combination's price, stock or id from it.
     */
    private Object pricenum;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getDescription() {
        return description;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getCity() {
        return city;
    }

    public String getRemark() {
        return remark;
    }

    public String getKeepId() {
        return keepId;
    }

    public int getIsProprietary() {
        return isProprietary;
    }

    public int getStock() {
        return stock;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<ActivityBean> getActivity() {
        return activity;
    }

    public List<PromiseBean> getPromise() {
        return promise;
    }

    public List<SpecificationsBean> getSpecifications() {
        return specifications;
    }

    public Object getPricenum() {
        return pricenum;
    }

    public static class BannerBean {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }

    public static class ActivityBean {
        private String label;
        private String name;

        public String getLabel() {
            return label;
        }

        public String getName() {
            return name;
        }
    }

    public static class PromiseBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    /** One specification; specificationsDetail lists its options as "id,name@id,name". */
    public static class SpecificationsBean {
        private String specificationsName;
        private String specificationsDetail;
        /**
         * Starts as an empty list and has no setter, so callers fill it through the list that
         * getList returns.
         */
        private List<GoodsTypeSelectTypeBean> list = new ArrayList<>();

        public String getSpecificationsName() {
            return specificationsName;
        }

        public String getSpecificationsDetail() {
            return specificationsDetail;
        }

        public List<GoodsTypeSelectTypeBean> getList() {
            return list;
        }
    }

    /**
     * One option combination. keyList holds its option ids; sorting puts combinations with less
     * stock first, so an option that is in stock in any combination is decided last.
     */
    public static class PriceNumComBean implements Comparable<PriceNumComBean> {
        private String id;
        private double price;
        private int stock;
        /**
         * Independent of stock: nothing here derives it from stock, and it changes only through
         * setHaveStock.
         */
        private boolean haveStock;
        private List<String> keyList = new ArrayList<>();

        public String getId() {
            return id;
        }

        public double getPrice() {
            return price;
        }

        public int getStock() {
            return stock;
        }

        public boolean isHaveStock() {
            return haveStock;
        }

        public void setHaveStock(boolean haveStock) {
            this.haveStock = haveStock;
        }

        public List<String> getKeyList() {
            return keyList;
        }

        @Override
        public int compareTo(PriceNumComBean o) {
            // Orders by ascending stock. Integer.compare gives the sign without the overflow that
            // subtracting two ints could cause, and equal stock compares as 0.
            return Integer.compare(stock, o.stock);
        }
    }
}
