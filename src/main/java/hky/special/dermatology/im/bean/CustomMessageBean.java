/*
 * Holds one custom message: three identifier strings, the text, an int message type, and a data id
 * with its data string. Nothing links the fields to each other; the bean only stores and returns
 * what its setters receive, and unset strings read as null.
 */
package hky.special.dermatology.im.bean;

/**
 * Payload of a custom IM element: the app's message type, its order and business ids, and its text.
 */
public class CustomMessageBean {
    private String msgId;
    private String orderNo;
    private String serverOrderNo;
    private String content;
    /**
     * Primitive int, so an unset type reads as 0 rather than null, and callers cannot tell a
     * missing type from a stored 0.
     */
    private int msgType;
    private String dataId;
    private String data;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getServerOrderNo() {
        return serverOrderNo;
    }

    public void setServerOrderNo(String serverOrderNo) {
        this.serverOrderNo = serverOrderNo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
