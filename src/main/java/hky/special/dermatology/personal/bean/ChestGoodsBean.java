/*
 * Holds one goods item of the treasure chest as the server sends it, plus a local tick used when
 * items are picked for removal.
 */
package hky.special.dermatology.personal.bean;

/**
 * A goods item in the treasure chest; cheke marks it ticked for removal.
 */
public class ChestGoodsBean {
    private String id;
    private String name;
    private String picture;
    /**
     * Defaults to 0 when the field is missing, which cannot be told apart from an item with no
     * stock.
     */
    private int stock;
    /**
     * Kept as a string, so it has to be parsed before any arithmetic.
     */
    private String originalPrice;
    /**
     * Not read from the server in any shown code; it is false for every new or parsed item until
     * setCheke marks it.
     */
    private boolean cheke;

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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public boolean isCheke() {
        return cheke;
    }

    public void setCheke(boolean cheke) {
        this.cheke = cheke;
    }
}
