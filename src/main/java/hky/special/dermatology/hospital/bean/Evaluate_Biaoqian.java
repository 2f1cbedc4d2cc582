/*
 * Holds one name; the field is package-private, so code in the same package can bypass the
 * accessors.
 */
package hky.special.dermatology.hospital.bean;

public class Evaluate_Biaoqian {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
