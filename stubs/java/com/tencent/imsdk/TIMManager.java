// Stand-in for Tencent IM's (old API) com.tencent.imsdk.TIMManager, a sign-in and messaging service
// whose conversations the clinic server stand-in keeps (its IM area, at the backend the app's
// requests go to), as the IM cloud does for the real backend. login accepts the user (nothing checks
// the signature) and reports success; while signed in, the stand-in asks the server every second for
// the messages sent to the user from elsewhere (e.g. a prescription's card) and delivers them.
// Conversations are kept per type and peer (see TIMConversation). deliverMessage is the stand-in's
// entry for what the IM server does when a message arrives for the signed-in user: the message is
// stored in the one-to-one conversation with its sender and handed to the message listeners on the
// main thread.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private volatile String loginUser = "";
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private int logins;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(String identifier, String userSig, final TIMCallBack callBack) {
        loginUser = identifier == null ? "" : identifier;
        poll(++logins);
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
            }
        });
    }

    /** The signed-in user's identifier ("" before login). */
    public String getLoginUser() {
        return loginUser;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    /** A message from sender arrives for the signed-in user. */
    public void deliverMessage(String sender, final TIMMessage msg) {
        msg.sender = sender;
        msg.self = false;
        msg.status = TIMMessageStatus.SendSucc;
        msg.timestamp = System.currentTimeMillis() / 1000;
        deliver(getConversation(TIMConversationType.C2C, sender), msg);
    }

    /** While this login lasts, every second: the messages the server holds for the user join their conversations. */
    private void poll(final int login) {
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (login != logins) {
                    return;
                }
                Map<String, String> form = new HashMap<>();
                form.put("account", loginUser);
                request("pullMsgs", form, new TIMValueCallBack<JsonElement>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(JsonElement data) {
                        for (JsonElement record : data.getAsJsonArray()) {
                            TIMConversation conversation = getConversation(TIMConversationType.C2C, record.getAsJsonObject().get("patientId").getAsString());
                            TIMMessage msg = conversation.toMessage(record.getAsJsonObject());
                            if (msg.getConversation() == null) {
                                deliver(conversation, msg);
                            }
                        }
                    }
                });
                poll(login);
            }
        }, 1000);
    }

    /**
     * Posts the form to the server's IM area (im/name), one request at a time, and answers on the
     * main thread with the answer's data, or its code and message.
     */
    void request(final String name, final Map<String, String> form, final TIMValueCallBack<JsonElement> callBack) {
        io.execute(new Runnable() {
            @Override
            public void run() {
                FormBody.Builder body = new FormBody.Builder();
                for (Map.Entry<String, String> field : form.entrySet()) {
                    body.add(field.getKey(), field.getValue());
                }
                Request request = new Request.Builder().url(OkGo.getBackendUrl() + "/dermatologyInterface/im/" + name + ".action").post(body.build()).build();
                JsonObject answer;
                try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
                    answer = new Gson().fromJson(response.body().string(), JsonObject.class);
                } catch (Exception e) {
                    answer = new JsonObject();
                    answer.addProperty("respCode", 6200);
                    answer.addProperty("respMsg", String.valueOf(e));
                }
                final JsonObject result = answer;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.get("respCode").getAsInt() == 1001) {
                            callBack.onSuccess(result.get("data"));
                        } else {
                            callBack.onError(result.get("respCode").getAsInt(), result.get("respMsg").getAsString());
                        }
                    }
                });
            }
        });
    }

    /** Stores the message in its conversation and hands it to the message listeners on the main thread. */
    void deliver(TIMConversation conversation, final TIMMessage msg) {
        conversation.add(msg);
        main.post(new Runnable() {
            @Override
            public void run() {
                List<TIMMessageListener> current;
                synchronized (TIMManager.this) {
                    current = new ArrayList<>(listeners);
                }
                for (TIMMessageListener listener : current) {
                    if (listener.onNewMessages(Collections.singletonList(msg))) {
                        break;
                    }
                }
            }
        });
    }

    private volatile TIMUserStatusListener userStatusListener;

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    /**
     * The stand-in's entry for what the IM server does when the signed-in user signs in on another
     * device: this one is signed out (and stops asking for messages) and the user status listener
     * is told on the main thread.
     */
    public void forceOffline() {
        loginUser = "";
        logins++;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (userStatusListener != null) {
                    userStatusListener.onForceOffline();
                }
            }
        });
    }
}
