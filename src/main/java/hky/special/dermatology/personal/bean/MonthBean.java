/*
 * Holds five string values for one entry, beizhu, jiesuan, gongsi, money and date, each with a
 * plain getter and setter. No field is parsed or checked here.
 */
package hky.special.dermatology.personal.bean;

public class MonthBean {

    private String beizhu;
    private String jiesuan;
    private String gongsi;
    /**
     * money and date are plain Strings. Any sum, comparison or sorting needs the caller to parse
     * them first, and parsing throws if the text does not fit the expected number or date form.
     */
    private String money;
    private String date;

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getJiesuan() {
        return jiesuan;
    }

    public void setJiesuan(String jiesuan) {
        this.jiesuan = jiesuan;
    }

    public String getGongsi() {
        return gongsi;
    }

    public void setGongsi(String gongsi) {
        this.gongsi = gongsi;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
