/*
 * Getter-only record of one classical prescription. All five fields are text, and drug is a single
 * string rather than a list, so any splitting into items is up to the caller.
 */
package hky.special.dermatology.hospital.bean;

/**
 * One classical prescription.
 */
public class PrescriptionBean {
    private String name;
    private String provenance;
    private String author;
    private String attending;
    private String drug;

    public String getName() {
        return name;
    }

    public String getProvenance() {
        return provenance;
    }

    public String getAuthor() {
        return author;
    }

    public String getAttending() {
        return attending;
    }

    public String getDrug() {
        return drug;
    }
}
