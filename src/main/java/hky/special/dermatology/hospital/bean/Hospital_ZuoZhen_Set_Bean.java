/*
 * Getter-only record of one stored sitting; zzState and num are ints, and the rest is text.
 */
package hky.special.dermatology.hospital.bean;

/**
 * One sitting record as stored: date, period (zzState 0 morning, 1 afternoon, 2 evening), number count, fee and repeat way (0..4).
 */
public class Hospital_ZuoZhen_Set_Bean {
    private String zzDate;
    private String dates;
    private int zzState;
    private int num;
    /**
     * Fee as text, so parse it before arithmetic.
     */
    private String price;
    /**
     * Text although its codes are the digits 0 to 4, so compare it as a string or parse it first.
     */
    private String repeatWay;
    private String infirmaryId;
    private String infirmaryName;

    public String getZzDate() {
        return zzDate;
    }

    public String getDates() {
        return dates;
    }

    public int getZzState() {
        return zzState;
    }

    public int getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getRepeatWay() {
        return repeatWay;
    }

    public String getInfirmaryId() {
        return infirmaryId;
    }

    public String getInfirmaryName() {
        return infirmaryName;
    }
}
