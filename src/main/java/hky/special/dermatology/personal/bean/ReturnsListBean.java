/*
 * Holds one patient line under a rebate order, with every field kept as a string exactly as
 * received.
 */
package hky.special.dermatology.personal.bean;

/**
 * One patient line under a returns order.
 */
public class ReturnsListBean {
    /**
     * Despite its name this field holds a string, most likely an image link, and not a view.
     */
    private String imageView;
    private String name;
    private String zhiwei;
    /**
     * count and money are strings, so they must be parsed before any arithmetic, and a blank value
     * would make the parse fail.
     */
    private String count;
    private String money;
    private String fangan;

    public String getImageView() {
        return imageView;
    }

    public void setImageView(String imageView) {
        this.imageView = imageView;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFangan() {
        return fangan;
    }

    public void setFangan(String fangan) {
        this.fangan = fangan;
    }
}
