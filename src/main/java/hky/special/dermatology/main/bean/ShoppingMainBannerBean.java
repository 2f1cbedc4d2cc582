package hky.special.dermatology.main.bean;

/**
 * One banner of the shop's home page: its picture, and where a tap leads (linkType with data, or
 * url for an outside page).
 */
public class ShoppingMainBannerBean {
    private String name;
    private String imageUrl;
    private int linkType;
    private String data;
    private String url;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }
}
