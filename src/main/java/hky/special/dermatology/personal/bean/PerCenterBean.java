/*
 * Holds the doctor's introduction text, the reviewer's remark and the review state of the latest
 * submission.
 */
package hky.special.dermatology.personal.bean;

/**
 * The doctor's latest personal introduction and its review state (0 pending, 1 passed, 2 failed).
 */
public class PerCenterBean {
    private String docAbstract;
    private String remark;
    /**
     * An int that defaults to 0 when the field is missing, which reads the same as pending.
     */
    private int state;

    public String getDocAbstract() {
        return docAbstract;
    }

    public void setDocAbstract(String docAbstract) {
        this.docAbstract = docAbstract;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
