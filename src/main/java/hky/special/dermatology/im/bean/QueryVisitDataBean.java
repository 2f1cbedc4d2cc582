/*
 * Holds one visit record as plain strings, with one getter and one setter per field and no other
 * logic. Nothing here parses, trims or checks a value, so a setter accepts null or empty text and
 * the getter returns exactly what was set.
 */
package hky.special.dermatology.im.bean;

/**
 * A patient's clinic visit: who, when, where, the illnesses and the photo links (comma separated).
 */
public class QueryVisitDataBean {
    private String name;
    private String sex;
    /**
     * Kept as text, not a number, so an age is never converted or range-checked here.
     */
    private String age;
    private String phone;
    private String province;
    private String city;
    /**
     * A text field like the others; no date format is enforced.
     */
    private String date;
    private String illClassName;
    /**
     * This field and examineUrl each hold several links in one string; splitting them on the
     * commas is left to the code that reads them.
     */
    private String conditioningUrl;
    private String examineUrl;
    private String remarks;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIllClassName() {
        return illClassName;
    }

    public void setIllClassName(String illClassName) {
        this.illClassName = illClassName;
    }

    public String getConditioningUrl() {
        return conditioningUrl;
    }

    public void setConditioningUrl(String conditioningUrl) {
        this.conditioningUrl = conditioningUrl;
    }

    public String getExamineUrl() {
        return examineUrl;
    }

    public void setExamineUrl(String examineUrl) {
        this.examineUrl = examineUrl;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
