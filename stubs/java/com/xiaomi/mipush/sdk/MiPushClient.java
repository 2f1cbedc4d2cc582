// Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.MiPushClient. No push server is reached:
// setAlias is accepted as the service does for a registered device, and its result comes back the
// way the SDK reports it, as a "set-alias" command result (code 0, the alias as argument)
// broadcast to the app's PushMessageReceiver (see PushMessageReceiver.ACTION_COMMAND_RESULT).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;

public class MiPushClient {

    public static void setAlias(Context context, String alias, String category) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_COMMAND_RESULT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND, "set-alias");
        intent.putStringArrayListExtra(PushMessageReceiver.EXTRA_COMMAND_ARGUMENTS, new ArrayList<>(Collections.singletonList(alias)));
        intent.putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, 0L);
        context.sendBroadcast(intent);
    }
}
