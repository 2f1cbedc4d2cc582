package hky.special.dermatology.club.bean;

import java.io.Serializable;

/** A disease label an article can carry (passed between the label screens as a Serializable extra). */
public class ClubDiseaseLableBean implements Serializable {
    private String id;
    private String name;
    /** 1 disease, 2 disease kind, 3 article tag (the picker's tabs). */
    private int type;
    /** Pinyin initials of the name, for searching. */
    private String abbreviations;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAbbreviations() { return abbreviations; }
    public int getType() { return type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
