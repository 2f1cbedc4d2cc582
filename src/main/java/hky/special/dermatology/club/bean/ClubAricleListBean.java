package hky.special.dermatology.club.bean;

import java.util.List;

/** A page of club articles (knowledgeCircle/queryKnowledgeList). */
public class ClubAricleListBean {
    private List<KnowledgelistBean> knowledgelist;

    public List<KnowledgelistBean> getKnowledgelist() {
        return knowledgelist;
    }

    /** One article row of a club list. */
    public static class KnowledgelistBean extends ClubAricleDetilBean {
        public KnowledgelistBean() {
        }

        public KnowledgelistBean(ClubAricleDetilBean d) {
            super(d);
        }
    }
}
