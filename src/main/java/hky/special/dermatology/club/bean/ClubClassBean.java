/*
 * Holds one article category as read from the server: its id, name, picture and article count in
 * num. It has getters only, so values come solely from deserialization.
 */
package hky.special.dermatology.club.bean;

/** An article category (knowledgeCircle/queryKnowledgeType) with its article count. */
public class ClubClassBean {
    private String id;
    private String typeName;
    private String imgUrl;
    private int num;

    public String getId() { return id; }
    public String getTypeName() { return typeName; }
    public String getImgUrl() { return imgUrl; }
    public int getNum() { return num; }
}
