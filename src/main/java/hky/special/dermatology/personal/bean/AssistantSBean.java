/*
 * Carries the four string parts of the assistant custom message, filled through setters before the
 * object is turned into JSON and read back through getters on receipt.
 */
package hky.special.dermatology.personal.bean;

/**
 * Body of the assistant custom IM message (sent as JSON in a TIMCustomElem).
 */
public class AssistantSBean {
    private String content;
    /**
     * If the object is serialized by field name, these names are the JSON keys, so renaming a
     * field changes the message format that the other side reads.
     */
    private String msgType;
    private String serverOrderNo;
    private String msgId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getServerOrderNo() {
        return serverOrderNo;
    }

    public void setServerOrderNo(String serverOrderNo) {
        this.serverOrderNo = serverOrderNo;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
