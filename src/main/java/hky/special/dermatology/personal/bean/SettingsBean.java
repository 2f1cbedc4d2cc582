/*
 * Holds the doctor's lock settings: one record id, two on-off flags and the two stored passwords,
 * all set and read through plain accessors.
 */
package hky.special.dermatology.personal.bean;

/**
 * The doctor's privacy settings (appDoctor/queryDoctorSetById): digit and gesture password and which one is on.
 */
public class SettingsBean {
    private String id;
    /**
     * Both flags are ints that default to 0 when the answer lacks them, so a missing flag reads as
     * off if 0 means off.
     */
    private int isSecret;
    private int isGesture;
    private String secretPassword;
    /**
     * Stored as a string in the server's form; LockUtil keeps its own 0-based comma list on the
     * device, and the two are not converted into each other here.
     */
    private String gesturePassword;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsSecret() {
        return isSecret;
    }

    public void setIsSecret(int isSecret) {
        this.isSecret = isSecret;
    }

    public int getIsGesture() {
        return isGesture;
    }

    public void setIsGesture(int isGesture) {
        this.isGesture = isGesture;
    }

    public String getSecretPassword() {
        return secretPassword;
    }

    public void setSecretPassword(String secretPassword) {
        this.secretPassword = secretPassword;
    }

    public String getGesturePassword() {
        return gesturePassword;
    }

    public void setGesturePassword(String gesturePassword) {
        this.gesturePassword = gesturePassword;
    }
}
