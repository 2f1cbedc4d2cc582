package hky.special.dermatology.goods.bean;

/**
 * A group of goods types: its name and its types as "id,name,image" entries joined with "&".
 */
public class GoodsRightBean {
    private String typeName;
    private String goods;

    public String getTypeName() {
        return typeName;
    }

    public String getGoods() {
        return goods;
    }
}
