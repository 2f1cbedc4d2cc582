package hky.special.dermatology.goods.bean;

/**
 * A plain string answer, e.g. the URL of an uploaded picture or a new record's id.
 */
public class CommStringBean {
    private String result;

    public String getResult() {
        return result;
    }
}
