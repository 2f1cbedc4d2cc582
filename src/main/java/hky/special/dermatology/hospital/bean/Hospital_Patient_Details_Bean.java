/*
 * Getter-only header record of one patient; only age is numeric, and everything else is text.
 */
package hky.special.dermatology.hospital.bean;

/**
 * Patient header data; age -1 means unknown.
 */
public class Hospital_Patient_Details_Bean {
    private String id;
    private String name;
    private String patientSex;
    /**
     * An int that is never set reads 0 rather than -1, so 0 is not a sure sign of a known age.
     */
    private int age;
    private String phone;
    private String imgUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public int getAge() {
        return age;
    }

    public String getPhone() {
        return phone;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
