/*
 * Getter-only record of one notice as received; state is its only int field, while the send time
 * and the mass flag stay text.
 */
package hky.special.dermatology.hospital.bean;

/**
 * One notice of the doctor. state: 0 draft, 1 approved, 2/3 not passed, 4 pending, 5 rejected with failNote.
 */
public class Hospital_Notice_ListBean {
    private String id;
    private String doctorId;
    private String content;
    /**
     * An int defaults to 0, so a record with no state set reads as the draft code.
     */
    private int state;
    private String isMass;
    private String sendtime;
    private String failNote;

    public String getId() {
        return id;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getContent() {
        return content;
    }

    public int getState() {
        return state;
    }

    public String getIsMass() {
        return isMass;
    }

    public String getSendtime() {
        return sendtime;
    }

    public String getFailNote() {
        return failNote;
    }
}
