package hky.special.dermatology.goods.bean;

/**
 * One goods type of the right column of GoodsTypeActivity, cut from its "id,name,image" entry.
 */
public class GoodsBean {
    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
