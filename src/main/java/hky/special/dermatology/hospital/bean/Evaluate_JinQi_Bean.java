package hky.special.dermatology.hospital.bean;

/**
 * One recent-photo entry of an evaluation: the count shown as "×num" and the image address in str.
 */
public class Evaluate_JinQi_Bean {
    private String num;
    private String str;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
