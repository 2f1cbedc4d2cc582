package hky.special.dermatology.personal.bean;

/**
 * One category on the left of the treasure chest; select 1 marks the chosen one.
 */
public class ChestLeftBean {
    private String string;
    private int select;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
