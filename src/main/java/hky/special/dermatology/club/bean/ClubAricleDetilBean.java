/*
 * Carries one club article as the server describes it: its content and media, author and hospital,
 * counters, the viewer's like/collect/follow flags, linked goods and labels. The list-row beans
 * extend it and use the copy constructor to rebuild a row from a freshly loaded detail. Most
 * fields are read-only after deserialization. id, title, content and follow have setters for local
 * changes.
 */
package hky.special.dermatology.club.bean;

import hky.special.dermatology.goods.bean.CommSearchBean;

import java.util.List;

/**
 * One club article as knowledgeCircle/queryCircleDetail answers it. praise / collect / follow are
 * "2" when the signed-in doctor has liked / collected the article / follows its author.
 */
public class ClubAricleDetilBean {
    private String id;
    private String title;
    private String content;
    private String imgUrl;
    private String videoUrl;
    private String videoShowUrl;
    /** 1 text, 2 video, 3 link. */
    private int type;
    /** 4 while the article is being reviewed. */
    private int state;
    /**
     * An int flag read as delivered. Nothing here interprets it.
     */
    private int original;
    private String doctorId;
    private String docName;
    private String docPosition;
    private String docUrl;
    private String hosName;
    /**
     * Kept as the server's text. It is not parsed into a time here.
     */
    private String times;
    private int readNum;
    private int replyNum;
    private int pointNum;
    private int collectNum;
    private int shareNum;
    /**
     * praise, collect and follow are strings compared against "2". A null is simply not equal, so
     * it reads as not liked, collected or followed.
     */
    private String praise;
    private String collect;
    private String follow;
    private List<GoodsBean> goods;
    /** Disease labels of the article; tapping one searches by it. */
    private List<CommSearchBean> labels;

    /**
     * Needed because declaring the copy constructor removes Java's implicit no-arg constructor.
     * The subclasses' no-arg constructors call this one.
     */
    public ClubAricleDetilBean() {
    }

    /** A copy of the article d (list rows are rebuilt from a fresh detail). */
    public ClubAricleDetilBean(ClubAricleDetilBean d) {
        id = d.id; title = d.title; content = d.content; imgUrl = d.imgUrl; videoUrl = d.videoUrl;
        videoShowUrl = d.videoShowUrl; type = d.type; state = d.state; original = d.original;
        doctorId = d.doctorId; docName = d.docName; docPosition = d.docPosition; docUrl = d.docUrl;
        hosName = d.hosName; times = d.times; readNum = d.readNum; replyNum = d.replyNum;
        pointNum = d.pointNum; collectNum = d.collectNum; shareNum = d.shareNum; praise = d.praise;
        collect = d.collect; follow = d.follow; goods = d.goods; labels = d.labels;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getImgUrl() { return imgUrl; }
    public String getVideoUrl() { return videoUrl; }
    public String getVideoShowUrl() { return videoShowUrl; }
    public int getType() { return type; }
    public int getState() { return state; }
    public int getOriginal() { return original; }
    public String getDoctorId() { return doctorId; }
    public String getDocName() { return docName; }
    public String getDocPosition() { return docPosition; }
    public String getDocUrl() { return docUrl; }
    public String getHosName() { return hosName; }
    public String getTimes() { return times; }
    public int getReadNum() { return readNum; }
    public int getReplyNum() { return replyNum; }
    public int getPointNum() { return pointNum; }
    public int getCollectNum() { return collectNum; }
    public int getShareNum() { return shareNum; }
    public String getPraise() { return praise; }
    public String getCollect() { return collect; }
    public String getFollow() { return follow; }
    /**
     * follow is the only viewer flag with a setter. A follow toggle can be shown locally, while
     * praise and collect change only by reloading.
     */
    public void setFollow(String follow) { this.follow = follow; }
    public List<GoodsBean> getGoods() { return goods; }
    public List<CommSearchBean> getLabels() { return labels; }

    /** A goods item linked under the article. */
    public static class GoodsBean {
        private String id;
        private String name;
        private String originalPrice;
        private String picture;

        public String getId() { return id; }
        public String getName() { return name; }
        /**
         * The price stays a String here, unlike EditorArticleBean's double, so it is displayed as
         * received.
         */
        public String getOriginalPrice() { return originalPrice; }
        public String getPicture() { return picture; }
    }
}
