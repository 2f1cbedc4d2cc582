package hky.special.dermatology.club.bean;

/** An article found by a club search; typesearch tells by what it was found. */
public class ClubSearchBean extends ClubAricleDetilBean {
    private String typesearch;

    public ClubSearchBean() {
    }

    public ClubSearchBean(ClubAricleDetilBean d) {
        super(d);
    }

    public String getTypesearch() { return typesearch; }
    public void setTypesearch(String typesearch) { this.typesearch = typesearch; }
}
