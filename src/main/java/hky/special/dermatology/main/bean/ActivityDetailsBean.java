/*
 * Holds an activity's data behind getters only, with no setters. Each GoodsBean in the list
 * describes one good, with its original price kept as text and isProprietary kept as an int.
 */
package hky.special.dermatology.main.bean;

import java.util.List;

/**
 * A shop activity: its picture, its description (HTML) and the goods it offers.
 */
public class ActivityDetailsBean {
    private String picture;
    private String remark;
    private List<GoodsBean> goods;

    public String getPicture() {
        return picture;
    }

    public String getRemark() {
        return remark;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * One good on offer. originalPrice is a String rather than a number, so it is shown exactly as
     * received.
     */
    public static class GoodsBean {
        private String id;
        private String name;
        private String picture;
        private String label;
        private String originalPrice;
        private int isProprietary;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public String getLabel() {
            return label;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public int getIsProprietary() {
            return isProprietary;
        }
    }
}
