/*
 * Holds three independent text fields with plain getters and setters; none is checked or derived,
 * and each stays null until its setter runs.
 */
package hky.special.dermatology.im.bean;

/**
 * A patient's own description of the condition: symptoms, other notes and pulse.
 */
public class ConditionDescribedBean {
    private String symptomDescribe;
    private String otherDescribe;
    /**
     * Stored as text, not a number; the bean does no parsing or range check.
     */
    private String pulse;

    public String getSymptomDescribe() {
        return symptomDescribe;
    }

    public void setSymptomDescribe(String symptomDescribe) {
        this.symptomDescribe = symptomDescribe;
    }

    public String getOtherDescribe() {
        return otherDescribe;
    }

    public void setOtherDescribe(String otherDescribe) {
        this.otherDescribe = otherDescribe;
    }

    public String getPulse() {
        return pulse;
    }

    public void setPulse(String pulse) {
        this.pulse = pulse;
    }
}
