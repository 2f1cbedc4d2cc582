package hky.special.dermatology.club.bean;

/**
 * A club message to the signed-in doctor (knowledgeCircle/queryMessageList): a comment on one of
 * their articles, or a reply to one of their comments. Answering it replies to comment id.
 */
public class ClubMessageBean {
    private String id;
    /** Who wrote it. */
    private String plName;
    private String headicon;
    private String content;
    private String times;
    /** The article it is about. */
    private String title;

    public String getId() { return id; }
    public String getPlName() { return plName; }
    public String getHeadicon() { return headicon; }
    public String getContent() { return content; }
    public String getTimes() { return times; }
    public String getTitle() { return title; }
}
