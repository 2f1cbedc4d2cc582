package hky.special.dermatology.personal.bean;

/**
 * One reason for voiding a prescription (appDoctor/queryDeleteReasons); select is the row's tick.
 */
public class InvalidReasonBean {
    private String content;
    private boolean select;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
