package hky.special.dermatology.personal.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the gesture lock on this device: the drawn dots (0-based indexes, comma separated) and
 * whether the lock is switched on.
 */
public class LockUtil {
    private static final String PREFS = "lock_pwd";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setPwdToDisk(Context context, int[] indexs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < indexs.length; i++) {
            sb.append(i == 0 ? "" : ",").append(indexs[i]);
        }
        prefs(context).edit().putString("pwd", sb.toString()).apply();
    }

    public static void setPwdStatus(Context context, boolean on) {
        prefs(context).edit().putBoolean("status", on).apply();
    }
}
