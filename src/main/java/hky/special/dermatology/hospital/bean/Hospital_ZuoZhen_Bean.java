/*
 * Wraps a single weeks string, kept as raw text and null until set.
 */
package hky.special.dermatology.hospital.bean;

public class Hospital_ZuoZhen_Bean {
    private String weeks;

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }
}
