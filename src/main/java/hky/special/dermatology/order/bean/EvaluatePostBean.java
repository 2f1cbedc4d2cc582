package hky.special.dermatology.order.bean;

/**
 * The evaluation of one goods row as sent in addEvaluate's "eval" array: level 1-5 (0 = none
 * chosen yet), text, ticked label ids and uploaded picture ids, both comma separated.
 */
public class EvaluatePostBean {
    private String goodsId;
    private int evaluateLevel;
    private String evaluate_note;
    private String labels;
    private String choosePicture;

    public EvaluatePostBean(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getEvaluateLevel() {
        return evaluateLevel;
    }

    public void setEvaluateLevel(int evaluateLevel) {
        this.evaluateLevel = evaluateLevel;
    }

    public String getEvaluate_note() {
        return evaluate_note;
    }

    public void setEvaluate_note(String evaluate_note) {
        this.evaluate_note = evaluate_note;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public void setChoosePicture(String choosePicture) {
        this.choosePicture = choosePicture;
    }
}
