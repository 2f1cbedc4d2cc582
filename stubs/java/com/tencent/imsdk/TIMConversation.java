// Stand-in for Tencent IM's (old API) com.tencent.imsdk.TIMConversation: a conversation with one user
// (or a group) and its messages. The clinic server stand-in keeps the conversation (see TIMManager):
// a message sent goes to the server (as the app's custom payload, or a text or picture of its own
// msgType) and is reported sent once kept; one's own sent message can be recalled for two minutes;
// history (getMessage, and getLocalMessage for the same store) is read from the server, newest first.
// Callbacks come on the main thread.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
        if (msg.getElementCount() == 0) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    msg.status = TIMMessageStatus.SendFail;
                    if (callBack != null) {
                        callBack.onError(6017, "message has no elements");
                    }
                }
            });
            return;
        }
        msg.timestamp = System.currentTimeMillis() / 1000;
        Map<String, String> form = new HashMap<>();
        form.put("fromAccount", msg.sender);
        form.put("toAccount", peer);
        form.put("msgId", msg.getMsgId());
        form.put("msgTime", String.valueOf(msg.timestamp));
        form.put("msg", record(msg.getElement(0)));
        TIMManager.getInstance().request("sendMsg", form, new TIMValueCallBack<JsonElement>() {
            @Override
            public void onError(int code, String desc) {
                msg.status = TIMMessageStatus.SendFail;
                if (callBack != null) {
                    callBack.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(JsonElement data) {
                msg.status = TIMMessageStatus.SendSucc;
                add(msg);
                if (callBack != null) {
                    callBack.onSuccess(msg);
                }
            }
        });
    }

    /** The message's first element as the server keeps it: the app's custom payload, or a text or picture of its own msgType. */
    private static String record(TIMElem elem) {
        if (elem instanceof TIMCustomElem) {
            return new String(((TIMCustomElem) elem).getData());
        }
        JsonObject record = new JsonObject();
        if (elem instanceof TIMTextElem) {
            record.addProperty("msgType", 1);
            record.addProperty("content", ((TIMTextElem) elem).getText());
        } else if (elem instanceof TIMImageElem) {
            record.addProperty("msgType", 2);
            for (String size : new String[]{"originalUrl", "bigPictureUrl", "shrinkingMapUrl"}) {
                record.addProperty(size, ((TIMImageElem) elem).getPath());
            }
        }
        return record.toString();
    }

    /** The server's message as this conversation's: the one it holds by that id, or a new one (in none yet). */
    synchronized TIMMessage toMessage(JsonObject record) {
        String id = record.get("id").getAsString();
        for (TIMMessage known : messages) {
            if (known.getMsgId().equals(id)) {
                return known;
            }
        }
        TIMMessage msg = new TIMMessage();
        int type = record.has("msgType") ? record.get("msgType").getAsInt() : 0;
        if (type == 1) {
            TIMTextElem text = new TIMTextElem();
            text.setText(record.get("content").getAsString());
            msg.addElement(text);
        } else if (type == 2) {
            TIMImageElem image = new TIMImageElem();
            image.setPath(record.get("originalUrl").getAsString());
            msg.addElement(image);
        } else {
            TIMCustomElem custom = new TIMCustomElem();
            custom.setData(record.toString().getBytes());
            msg.addElement(custom);
        }
        msg.msgId = id;
        msg.sender = record.get("from_account").getAsString();
        msg.self = msg.sender.equals(TIMManager.getInstance().getLoginUser());
        msg.status = TIMMessageStatus.SendSucc;
        msg.timestamp = record.get("msgTime").getAsLong();
        return msg;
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

    /** Up to count messages before lastMsg (from the newest when null), newest first, as the server has them. */
    public void getMessage(final int count, final TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callBack) {
        Map<String, String> form = new HashMap<>();
        form.put("doctorId", TIMManager.getInstance().getLoginUser());
        form.put("patientId", peer);
        form.put("timeStamp", String.valueOf(Long.MAX_VALUE));
        form.put("row", String.valueOf(Integer.MAX_VALUE));
        TIMManager.getInstance().request("queryImHistory", form, new TIMValueCallBack<JsonElement>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }

            @Override
            public void onSuccess(JsonElement data) {
                List<TIMMessage> kept = new ArrayList<>();
                for (JsonElement record : data.getAsJsonArray()) {
                    kept.add(0, toMessage(record.getAsJsonObject()));
                }
                synchronized (TIMConversation.this) {
                    messages.clear();
                    for (TIMMessage msg : kept) {
                        add(msg);
                    }
                }
                callBack.onSuccess(history(count, lastMsg));
            }
        });
    }

    /** As getMessage: the device's copy of the history is the same store. */
    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        getMessage(count, lastMsg, callBack);
    }

    synchronized void add(TIMMessage msg) {
        msg.conversation = this;
        if (!messages.contains(msg)) {
            messages.add(msg);
        }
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
