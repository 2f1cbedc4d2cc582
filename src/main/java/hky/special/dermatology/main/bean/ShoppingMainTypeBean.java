/*
 * Both entry types are read through getters. MenuBean carries a label and picture, and in
 * androidActivity with data, the screen it opens. GoodsTypesBean carries a goods type plus two int
 * selection fields; these are the only fields with setters, so a selection can be marked on the
 * held objects themselves.
 */
package hky.special.dermatology.main.bean;

import java.util.List;

/**
 * The shop home page's two grids: the menu entries (each naming the screen it opens) and the
 * goods types.
 */
public class ShoppingMainTypeBean {
    private List<MenuBean> menu;
    private List<GoodsTypesBean> goodsTypes;

    public List<MenuBean> getMenu() {
        return menu;
    }

    public List<GoodsTypesBean> getGoodsTypes() {
        return goodsTypes;
    }

    public static class MenuBean {
        private String name;
        private String picture;
        /**
         * The screen is named by a plain string; data is kept beside it unparsed.
         */
        private String androidActivity;
        private String data;

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public String getAndroidActivity() {
            return androidActivity;
        }

        public String getData() {
            return data;
        }
    }

    public static class GoodsTypesBean {
        private String id;
        private String name;
        private String picture;
        /**
         * select and bottonSelect are separate values; setting one leaves the other unchanged.
         */
        private int select;
        private int bottonSelect;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }

        public int getBottonSelect() {
            return bottonSelect;
        }

        public void setBottonSelect(int bottonSelect) {
            this.bottonSelect = bottonSelect;
        }
    }
}
