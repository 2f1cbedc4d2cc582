/*
 * Plain holder for five string fields whose getters and setters store and return values unchanged.
 * No parsing or validation is done, and each field stays null until it is set.
 */
package hky.special.dermatology.goods.bean;

public class GoodsEvaluateNumBean {
    private String qb;
    private String zp;
    private String cp;
    private String hp;
    private String rate;

    public String getHp() {
        return hp;
    }

    public void setHp(String hp) {
        this.hp = hp;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getZp() {
        return zp;
    }

    public void setZp(String zp) {
        this.zp = zp;
    }

    public String getQb() {
        return qb;
    }

    public void setQb(String qb) {
        this.qb = qb;
    }
}
