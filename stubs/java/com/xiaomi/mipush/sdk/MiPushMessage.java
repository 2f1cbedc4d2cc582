// Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.MiPushMessage: one push as delivered to the app,
// its content (pass-through payload) and its extra key/values. Built by PushMessageReceiver from the
// push broadcast.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private final String content;
    private final Map<String, String> extra;

    MiPushMessage(String content, Map<String, String> extra) {
        this.content = content;
        this.extra = extra;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", extra=" + extra + "}";
    }
}
