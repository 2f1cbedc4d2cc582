/*
 * Wraps one message string; EvaluateActivity posts it on EventBus after a successful evaluation.
 */
package hky.special.dermatology.order.event;

public class OrderEvent {

    private String msg;

    public OrderEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
