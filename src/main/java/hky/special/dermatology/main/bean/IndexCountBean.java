/*
 * Holds five count values behind plain getters and setters. The two unread counts are ints and are
 * 0 when never set. evaCount, cfCount and patientCount are Strings and stay null when unset, so a
 * caller that needs them as numbers has to parse them and handle null itself.
 */
package hky.special.dermatology.main.bean;

public class IndexCountBean {

    private int noreadEvaCount;
    private int noreadCount;
    private String evaCount;
    private String cfCount;
    private String patientCount;

    public int getNoreadEvaCount() {
        return noreadEvaCount;
    }

    public void setNoreadEvaCount(int noreadEvaCount) {
        this.noreadEvaCount = noreadEvaCount;
    }

    public int getNoreadCount() {
        return noreadCount;
    }

    public void setNoreadCount(int noreadCount) {
        this.noreadCount = noreadCount;
    }

    public String getEvaCount() {
        return evaCount;
    }

    public void setEvaCount(String evaCount) {
        this.evaCount = evaCount;
    }

    public String getCfCount() {
        return cfCount;
    }

    public void setCfCount(String cfCount) {
        this.cfCount = cfCount;
    }

    public String getPatientCount() {
        return patientCount;
    }

    public void setPatientCount(String patientCount) {
        this.patientCount = patientCount;
    }
}
