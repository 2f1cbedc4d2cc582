package hky.special.dermatology.hospital.bean;

/**
 * One of the next fourteen days of sitting: tdate (yyyy-MM-dd), tday (day of month), showDate (label), zzStaus and its sign (x, cz, kyy, ym).
 */
public class Hospital_ZuoZhen_14Day_Bean {
    private String tdate;
    private String tday;
    private String showDate;
    private String zzStaus;
    private String zzStausSign;

    public String getTdate() {
        return tdate;
    }

    public String getTday() {
        return tday;
    }

    public String getShowDate() {
        return showDate;
    }

    public String getZzStaus() {
        return zzStaus;
    }

    public String getZzStausSign() {
        return zzStausSign;
    }
}
