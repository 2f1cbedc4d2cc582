package hky.special.dermatology.goods.bean;

/**
 * One evaluation of a goods (queryEvaluateList): who wrote it (photo, realName), when, the level
 * 1-5, the text, the label names and picture urls (both comma separated) and the specification
 * bought.
 */
public class GoodsDetailsEvaBean {
    private String photo;
    private String realName;
    private String time;
    private int evaluateLevel;
    private String evaluate_note;
    private String evalName;
    private String pic;
    private String specifications;

    public String getPhoto() {
        return photo;
    }

    public String getRealName() {
        return realName;
    }

    public String getTime() {
        return time;
    }

    public int getEvaluateLevel() {
        return evaluateLevel;
    }

    public String getEvaluate_note() {
        return evaluate_note;
    }

    public String getEvalName() {
        return evalName;
    }

    public String getPic() {
        return pic;
    }

    public String getSpecifications() {
        return specifications;
    }
}
