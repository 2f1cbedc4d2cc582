/*
 * Returns the app's version name as given by ApkUtils.getVersionName for the context.
 */
package com.cydavio.mylibrary.commonutils;

import android.content.Context;

/**
 * 应用信息
 */
public class AppUtils {
    public static String getVersionName(Context context) {
        return ApkUtils.getVersionName(context);
    }
}
