/*
 * Holds one chosen goods item: id, name, unit price, labels, sale share, chosen spec, count, two
 * price totals and the chest item it came from. Every field has a setter, so screens build it in
 * code rather than from a server answer. HasChonesAdapter writes num through setNum and adds num
 * over all its rows to report a total count.
 */
package hky.special.dermatology.club.bean;

/** A goods item chosen for a prescription or the chest: its spec, count and prices. */
public class HasChosenBean {
    private String id;
    private String name;
    /**
     * A double here, while ClubHasChosenBean keeps its price as a String.
     */
    private double price;
    /** The goods' promotion labels, run together. */
    private String lable;
    /** The doctor's share of a sale. */
    private double fanli;
    /**
     * type is the chosen spec's display text, and typeId is its id. They are set separately and
     * nothing here keeps them in step.
     */
    private String type;
    private String typeId;
    /**
     * The chosen count. HasChonesAdapter overwrites it on every count change and sums it over all
     * rows.
     */
    private int num;
    /**
     * subPrice and totalPrice are whatever callers set. Nothing here computes them from price and
     * num, so changing num leaves both untouched.
     */
    private double subPrice;
    private double totalPrice;
    /**
     * The chest goods item this choice came from, kept so its specs and promotions remain
     * reachable.
     */
    private ChestGoodsBaibaoBean.GoodsBean bean;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public String getLable() { return lable; }
    public void setLable(String lable) { this.lable = lable; }
    public double getFanli() { return fanli; }
    public void setFanli(double fanli) { this.fanli = fanli; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTypeId() { return typeId; }
    public void setTypeId(String typeId) { this.typeId = typeId; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public double getSubPrice() { return subPrice; }
    public void setSubPrice(double subPrice) { this.subPrice = subPrice; }
    public double getTotalPrice() { return totalPrice; }
    public void setTotalPrice(double totalPrice) { this.totalPrice = totalPrice; }
    public ChestGoodsBaibaoBean.GoodsBean getBean() { return bean; }
    public void setBean(ChestGoodsBaibaoBean.GoodsBean bean) { this.bean = bean; }
}
