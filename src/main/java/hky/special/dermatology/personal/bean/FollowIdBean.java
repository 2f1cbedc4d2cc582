package hky.special.dermatology.personal.bean;

/**
 * Answer of appDoctor/checkDoctorFollowId: the follow-up (sales) id bound to the invite code.
 */
public class FollowIdBean {
    private String followId;

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }
}
