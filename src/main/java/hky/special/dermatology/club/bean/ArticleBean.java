/*
 * Plain holder of a title, content text and one integer setting.
 */
package hky.special.dermatology.club.bean;

public class ArticleBean {
    public String title;
    public String content;
    public int doctorIssueArticleAutoAudit;

}
