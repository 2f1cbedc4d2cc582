package hky.special.dermatology.goods.bean;

/**
 * One value of a goods specification ("id,name" in specificationsDetail). select is 1 when chosen;
 * haveSelect is 1 when no stock is left for it, so it cannot be chosen.
 */
public class GoodsTypeSelectTypeBean {
    private String id;
    private String name;
    private int select;
    private int haveSelect;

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

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public int getHaveSelect() {
        return haveSelect;
    }

    public void setHaveSelect(int haveSelect) {
        this.haveSelect = haveSelect;
    }
}
