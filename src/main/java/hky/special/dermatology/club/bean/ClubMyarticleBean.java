package hky.special.dermatology.club.bean;

/** One of the signed-in doctor's own articles (knowledgeCircle/queryDoctorArticle). */
public class ClubMyarticleBean extends ClubAricleDetilBean {
    /** 0 once the doctor has pinned the article to the top of the list (its menu then offers to unpin), else 1. */
    private int top;

    public ClubMyarticleBean() {
    }

    public ClubMyarticleBean(ClubAricleDetilBean d) {
        super(d);
    }

    public int getTop() { return top; }
}
