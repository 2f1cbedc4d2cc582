// Stand-in for Tencent IM's (old API) com.tencent.imsdk.TIMManager, a sign-in and messaging service
// kept in memory. login accepts the user (there is no server to check the signature) and reports
// success; conversations are kept per type and peer (see TIMConversation). deliverMessage is the
// stand-in's entry for what the IM server does when a message arrives for the signed-in user: the
// message is stored in the one-to-one conversation with its sender and handed to the message
// listeners on the main thread.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private volatile String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(String identifier, String userSig, final TIMCallBack callBack) {
        loginUser = identifier == null ? "" : identifier;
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
        getConversation(TIMConversationType.C2C, sender).add(msg);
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
     * device: this one is signed out and the user status listener is told on the main thread.
     */
    public void forceOffline() {
        loginUser = "";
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
