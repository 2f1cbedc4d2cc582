// Stand-in for Tencent IM's (old API) com.tencent.imsdk.TIMConversation: a conversation with one user
// (or a group) and its messages. The IM service is kept in memory: a message sent is stored in its
// conversation and reported sent; one's own sent message can be recalled for two minutes; history
// (getMessage, and getLocalMessage for the same store) returns the stored messages, newest first.
// Callbacks come on the main thread.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long REVOKE_LIMIT_SECONDS = 120;

    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        msg.conversation = this;
        msg.self = true;
        msg.sender = TIMManager.getInstance().getLoginUser();
        msg.status = TIMMessageStatus.Sending;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (msg.getElementCount() == 0) {
                    msg.status = TIMMessageStatus.SendFail;
                    if (callBack != null) {
                        callBack.onError(6017, "message has no elements");
                    }
                    return;
                }
                msg.timestamp = System.currentTimeMillis() / 1000;
                msg.status = TIMMessageStatus.SendSucc;
                add(msg);
                if (callBack != null) {
                    callBack.onSuccess(msg);
                }
            }
        });
    }

    /**
     * Recalls one's own sent message within two minutes of sending: it stays in the history with
     * the status HasRevoked.
     */
    public void revokeMessage(final TIMMessage msg, final TIMCallBack callBack) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!msg.isSelf() || msg.status() != TIMMessageStatus.SendSucc || msg.getConversation() != TIMConversation.this) {
                    callBack.onError(6017, "only one's own sent message can be recalled");
                } else if (System.currentTimeMillis() / 1000 - msg.timestamp() > REVOKE_LIMIT_SECONDS) {
                    callBack.onError(20016, "the time to recall the message has passed");
                } else {
                    msg.status = TIMMessageStatus.HasRevoked;
                    callBack.onSuccess();
                }
            }
        });
    }

    /** Up to count messages before lastMsg (from the newest when null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callBack) {
        final List<TIMMessage> result = history(count, lastMsg);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(result);
            }
        });
    }

    /** As getMessage: the device's copy of the history is the same store. */
    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        getMessage(count, lastMsg, callBack);
    }

    synchronized void add(TIMMessage msg) {
        msg.conversation = this;
        messages.add(msg);
    }

    synchronized boolean remove(TIMMessage msg) {
        return messages.remove(msg);
    }

    private synchronized List<TIMMessage> history(int count, TIMMessage lastMsg) {
        int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
        if (end < 0) {
            end = messages.size();
        }
        List<TIMMessage> result = new ArrayList<>();
        for (int i = end - 1; i >= 0 && result.size() < count; i--) {
            result.add(messages.get(i));
        }
        return result;
    }
}
