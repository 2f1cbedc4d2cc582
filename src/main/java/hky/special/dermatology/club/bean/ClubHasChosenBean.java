package hky.special.dermatology.club.bean;

/** A goods item linked to an article being written. */
public class ClubHasChosenBean {
    private String id;
    private String name;
    private String price;
    /** The goods' promotion labels, run together. */
    private String lable;
    /** The doctor's share of a sale. */
    private double fanli;
    private ChestGoodsBaibaoBean.GoodsBean bean;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getLable() { return lable; }
    public void setLable(String lable) { this.lable = lable; }
    public double getFanli() { return fanli; }
    public void setFanli(double fanli) { this.fanli = fanli; }
    public ChestGoodsBaibaoBean.GoodsBean getBean() { return bean; }
    public void setBean(ChestGoodsBaibaoBean.GoodsBean bean) { this.bean = bean; }
}
