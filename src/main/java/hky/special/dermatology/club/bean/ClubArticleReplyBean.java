package hky.special.dermatology.club.bean;

import java.util.List;

/** A comment on a club article (knowledgeCircle/queryEvaList) with the replies under it. */
public class ClubArticleReplyBean {
    private String id;
    /** 3 = written by the platform assistant. */
    private String flag;
    private String headicon;
    private String realname;
    private String content;
    private String times;
    private List<PlcontentBean> plcontent;

    public String getId() { return id; }
    public String getFlag() { return flag; }
    public String getHeadicon() { return headicon; }
    public String getRealname() { return realname; }
    public String getContent() { return content; }
    public String getTimes() { return times; }
    public List<PlcontentBean> getPlcontent() { return plcontent; }

    /** A reply: plname wrote plcontent, answering realname (empty when it answers the comment). */
    public static class PlcontentBean {
        private String id;
        private String plname;
        private String realname;
        private String plcontent;

        public String getId() { return id; }
        public String getPlname() { return plname; }
        public String getRealname() { return realname; }
        public String getPlcontent() { return plcontent; }
    }
}
