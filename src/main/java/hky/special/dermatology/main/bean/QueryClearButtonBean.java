/*
 * Wraps one int chat value, which is 0 unless set.
 */
package hky.special.dermatology.main.bean;

public class QueryClearButtonBean {
    private int chat;

    public int getChat() {
        return chat;
    }

    public void setChat(int chat) {
        this.chat = chat;
    }
}
