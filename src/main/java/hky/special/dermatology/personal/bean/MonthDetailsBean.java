/*
 * Holds one income line as four strings, exactly as the server sends them.
 */
package hky.special.dermatology.personal.bean;

/**
 * One income line of a month: who, kind of income, date and amount.
 */
public class MonthDetailsBean {
    private String name;
    private String shouyitype;
    private String date;
    /**
     * A string, so it must be parsed before lines are summed; a null or non-numeric value would
     * make the parse fail.
     */
    private String money;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShouyitype() {
        return shouyitype;
    }

    public void setShouyitype(String shouyitype) {
        this.shouyitype = shouyitype;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
