package hky.special.dermatology.main.bean;

/**
 * A shop activity shown on the shop's home page: its id and its pictures (comma separated).
 */
public class ShoppingMainPictureBean {
    private String id;
    private String picture;

    public String getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }
}
