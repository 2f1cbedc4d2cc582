package hky.special.dermatology.goods.bean;

/**
 * One search word: a hot word from the server or an entry of the local search history.
 */
public class CommSearchBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
