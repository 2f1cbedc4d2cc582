/*
 * Holds one phrase as an id and its text; both start null and are only stored and returned, with
 * no checks.
 */
package hky.special.dermatology.im.bean;

/**
 * A saved chat phrase of the doctor.
 */
public class PhraseBean {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
