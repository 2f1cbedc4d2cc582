/*
 * Holds a message id and a server order number as package-visible strings, which the getters and
 * setters read and write unchanged.
 */
package hky.special.dermatology.im.bean;

public class MessageBasicPartBean {
    String msgId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getServerOrderNo() {
        return serverOrderNo;
    }

    public void setServerOrderNo(String serverOrderNo) {
        this.serverOrderNo = serverOrderNo;
    }

    String serverOrderNo;
}
