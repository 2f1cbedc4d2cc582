/*
 * Holds the two filter lists of the goods search, services and brands, each entry carrying an id,
 * a name and an int select flag that the screen flips. Both lists are created empty, so a bean
 * parsed from a response without these fields still gives empty lists rather than null.
 */
package hky.special.dermatology.goods.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters of the goods search (queryService): services and brands, empty until loaded; select
 * is 1 while ticked.
 */
public class GoodsSearceAttrBean {
    private List<ServicesBean> services = new ArrayList<>();
    private List<BrandsBean> brands = new ArrayList<>();

    public List<ServicesBean> getServices() {
        return services;
    }

    public List<BrandsBean> getBrands() {
        return brands;
    }

    /**
     * ServicesBean and BrandsBean have the same shape, and setSelect is their only setter, so only
     * the tick state is changed on the client side.
     */
    public static class ServicesBean {
        private String id;
        private String name;
        private int select;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }
    }

    public static class BrandsBean {
        private String id;
        private String name;
        private int select;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }
    }
}
