/*
 * Reads this app's own versionCode and versionName from the PackageManager, using fallback values
 * when the package cannot be found.
 */
package com.cydavio.mylibrary.commonutils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 本应用的版本信息
 */
public class ApkUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Callers check for this null and return 0 or "" instead.
            return null;
        }
    }

    /** versionCode of the installed app, 0 when unknown. */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // For example, if the lookup fails, info is null and the result is 0.
        return info == null ? 0 : info.versionCode;
    }

    /** versionName of the installed app, "" when unknown. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
