package hky.special.dermatology.im.bean;

/**
 * The questionnaire and order a template was sent under.
 */
public class MubanOrderNoBean {
    private String testId;
    private String orderNo;

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
