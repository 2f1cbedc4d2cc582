package hky.special.dermatology.personal.bean;

/**
 * One item of the certification data (appDoctor/queryDoctorAuthData): _sign says whether it is an infirmary, depart, position or illClass; select marks it chosen (1).
 */
public class CertiDataBean implements java.io.Serializable {
    /** Ticked in the single-choice title/department list. */
    public boolean check;
    private String id;
    private String name;
    private String departName;
    private String _sign;
    private int select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String get_sign() {
        return _sign;
    }

    public void set_sign(String _sign) {
        this._sign = _sign;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
