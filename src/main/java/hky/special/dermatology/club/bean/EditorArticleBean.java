/*
 * Carries an article loaded for editing: id, title, content, its labels as two strings, and the
 * goods linked to it. It has getters only, so it is filled by deserialization and read by the
 * editor.
 */
package hky.special.dermatology.club.bean;

import java.util.List;

/** An article of the doctor's opened for editing (doctorCenter/queryKnowArticle). */
public class EditorArticleBean {
    private String id;
    private String title;
    private String content;
    /**
     * labelNames and labelIds are single strings as delivered. Nothing here splits them or pairs
     * names with ids.
     */
    private String labelNames;
    private String labelIds;
    private List<GoodslistBean> goodslist;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getLabelNames() { return labelNames; }
    public String getLabelIds() { return labelIds; }
    public List<GoodslistBean> getGoodslist() { return goodslist; }

    /** A goods item linked to the article. */
    public static class GoodslistBean {
        private String id;
        private String name;
        /**
         * The price is a double here, while ClubAricleDetilBean.GoodsBean holds it as a String.
         */
        private double originalPrice;
        private String picture;

        public String getId() { return id; }
        public String getName() { return name; }
        public double getOriginalPrice() { return originalPrice; }
        public String getPicture() { return picture; }
    }
}
