/*
 * Holds one treasure chest article: its text, author and hospital lines, the media links that go
 * with its type, a review state, and a local removal tick.
 */
package hky.special.dermatology.personal.bean;

/**
 * An article in the treasure chest (type 1 text, 2 video, 3 audio, 4 picture; state 1 published); cheke marks it ticked for removal.
 */
public class ChestRightBean {
    private String id;
    private String title;
    private String content;
    private String timesapp;
    /**
     * Names the doctor's position, docName and hosName give the author and hospital, and all three
     * are kept as plain strings.
     */
    private String docPosition;
    private String docName;
    private String hosName;
    /**
     * Both type and state default to 0 when the field is missing, a value that none of the listed
     * codes uses, so a screen that switches on them needs a default branch.
     */
    private int type;
    /**
     * Which of videoShowUrl and imgUrl holds a link depends on type; either may be null for
     * articles of other kinds.
     */
    private String videoShowUrl;
    private String imgUrl;
    private int state;
    /**
     * A local selection flag that starts false and is changed only through setCheke.
     */
    private boolean cheke;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTimesapp() {
        return timesapp;
    }

    public void setTimesapp(String timesapp) {
        this.timesapp = timesapp;
    }

    public String getDocPosition() {
        return docPosition;
    }

    public void setDocPosition(String docPosition) {
        this.docPosition = docPosition;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideoShowUrl() {
        return videoShowUrl;
    }

    public void setVideoShowUrl(String videoShowUrl) {
        this.videoShowUrl = videoShowUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isCheke() {
        return cheke;
    }

    public void setCheke(boolean cheke) {
        this.cheke = cheke;
    }
}
