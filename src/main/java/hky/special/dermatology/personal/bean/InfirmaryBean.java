/*
 * Holds one hospital of the certification choice list as an id with its display name.
 */
package hky.special.dermatology.personal.bean;

/**
 * A hospital to choose in certification.
 */
public class InfirmaryBean {
    private String id;
    private String name;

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
}
