// Stand-in for Tencent IM's (old API) com.tencent.imsdk.TIMMessage: a message of one or more elements,
// its id, sender, conversation, send status and time (seconds). A new message is one's own and being
// sent until its conversation sends it; one delivered by TIMManager is the sender's.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    String msgId = UUID.randomUUID().toString();
    String sender = "";
    boolean self = true;
    TIMConversation conversation;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    long timestamp = System.currentTimeMillis() / 1000;
    private TIMMessageOfflinePushSettings offlinePushSettings;

    /** Returns 0 when the element was added, 1 for a missing element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    /** The element at i, or null past the last. */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public long getElementCount() {
        return elements.size();
    }

    public String getMsgId() {
        return msgId;
    }

    /** Deletes the message from its conversation's history; false when it is in none. */
    public boolean remove() {
        return conversation != null && conversation.remove(this);
    }

    public boolean isSelf() {
        return self;
    }

    public String getSender() {
        return sender;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public long timestamp() {
        return timestamp;
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        this.offlinePushSettings = settings;
    }
}
