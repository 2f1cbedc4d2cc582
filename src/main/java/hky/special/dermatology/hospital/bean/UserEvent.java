/*
 * Pairs two strings, yiyuan and yiyuanid, which the sole constructor sets and the setters can
 * replace.
 */
package hky.special.dermatology.hospital.bean;

public class UserEvent {

    public UserEvent(String yiyuan, String yiyuanid) {
        this.yiyuan = yiyuan;

        this.yiyuanid = yiyuanid;
    }

    public String getYiyuanid() {
        return yiyuanid;
    }

    public void setYiyuanid(String yiyuanid) {
        this.yiyuanid = yiyuanid;
    }

    private String yiyuan;
    private String yiyuanid;

    public String getYiyuan() {
        return yiyuan;
    }

    public void setYiyuan(String yiyuan) {
        this.yiyuan = yiyuan;
    }

    /**
     * Quotes both values, so new UserEvent("a", "1") prints UserEvent{yiyuan='a', yiyuanid='1'},
     * and a null prints as 'null'.
     */
    @Override
    public String toString() {
        return "UserEvent{" +
                "yiyuan='" + yiyuan + '\'' +
                ", yiyuanid='" + yiyuanid + '\'' +
                '}';
    }
}
