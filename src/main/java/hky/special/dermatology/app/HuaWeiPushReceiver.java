/*
 * Receives Huawei push callbacks: it stores new tokens, logs pass-through messages and connection
 * state, and has a static helper that sets the app icon's badge count on matching launchers.
 */
package hky.special.dermatology.app;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.cydavio.mylibrary.commonutils.LogUtils;
import com.huawei.hms.support.api.push.PushReceiver;

public class HuaWeiPushReceiver extends PushReceiver {
    @Override
    public void onToken(Context context, String s, Bundle bundle) {
        PushTokenChangeEvent.getInstance().setHuaWeiPushToke(s);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {
        try {
            // The payload is decoded as UTF-8 and only logged; the catch covers the checked
            // UnsupportedEncodingException that this String constructor declares.
            String content = new String(bytes, "UTF-8");
            LogUtils.e("push_log", "收到PUSH透传消息,消息内容为:" + content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    @Override
    public void onPushState(Context context, boolean b) {
        LogUtils.e("Push连接状态为:" + b);
    }
    /**
     * 华为角标设置
     */
    public static void setHuaWeiBadgenumber(int num) {
        // Runs only when Build.BRAND equals one of the two checked names, ignoring case; on any
        // other device the method does nothing.
        if (Build.BRAND.equalsIgnoreCase("HUAWEI") || Build.BRAND.equalsIgnoreCase("HONOR")) {
            Bundle bunlde = new Bundle();
            bunlde.putString("package", "hky.special.dermatology"); // 包名
            bunlde.putString("class", "hky.special.dermatology.login.ui.SplashActivity"); // 启动页
            bunlde.putInt("badgenumber", num); // 数字
            try {
                // Sends package, launch class and count to the launcher's settings provider
                // through ContentResolver.call with the method "change_badge"; num is passed
                // unchanged.
                MyApplication.getContext().getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bunlde);
            } catch (Exception e) {
                // 有些手机上可能会出现异常
            }
        }
    }


}
