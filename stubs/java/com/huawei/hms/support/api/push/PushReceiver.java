// Stand-in for Huawei push's com.huawei.hms.support.api.push.PushReceiver: the BroadcastReceiver
// base the app's receivers extend. A push reaches it as a broadcast to the app's package, which
// this base turns into the callback the app overrides:
//   ACTION_TOKEN      -> onToken(context, token, extras)         extra EXTRA_TOKEN (String)
//   ACTION_PUSH_MSG   -> onPushMsg(context, bytes, extras)       extra EXTRA_MSG_DATA (byte[])
//   ACTION_EVENT      -> onEvent(context, event, extras)         extra EXTRA_EVENT (an Event name, e.g.
//                        "NOTIFICATION_OPENED"); the extras passed on are the broadcast's, e.g.
//                        "pushMsg" (the push's JSON) and "pushNotifyId" (int)
//   ACTION_PUSH_STATE -> onPushState(context, connected)         extra EXTRA_PUSH_STATE (boolean)
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_PUSH_MSG = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_EVENT = "com.huawei.intent.action.PUSH";
    public static final String ACTION_PUSH_STATE = "com.huawei.intent.action.PUSH_STATE";
    public static final String EXTRA_TOKEN = "device_token";
    public static final String EXTRA_MSG_DATA = "msg_data";
    public static final String EXTRA_EVENT = "event_type";
    public static final String EXTRA_PUSH_STATE = "push_state";

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (ACTION_TOKEN.equals(action)) {
            onToken(context, extras.getString(EXTRA_TOKEN), extras);
        } else if (ACTION_PUSH_MSG.equals(action)) {
            byte[] data = extras.getByteArray(EXTRA_MSG_DATA);
            onPushMsg(context, data == null ? new byte[0] : data, extras);
        } else if (ACTION_EVENT.equals(action)) {
            String event = extras.getString(EXTRA_EVENT);
            onEvent(context, event == null ? null : Event.valueOf(event), extras);
        } else if (ACTION_PUSH_STATE.equals(action)) {
            onPushState(context, extras.getBoolean(EXTRA_PUSH_STATE));
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
