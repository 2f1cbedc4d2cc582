/*
 * Keeps key-value settings in two private SharedPreferences files, both opened on the application
 * context. Most methods use the "config" file, which removeAllDatas wipes; the ...NotDel methods
 * use a second file that it leaves alone. Every write uses apply, so memory updates at once and
 * disk later.
 */
package com.cydavio.mylibrary.commonutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydavio.mylibrary.baseapp.BaseApplication;

/**
 * SharedPreferences 存取。登录数据等存在 "config" 中，removeAllDatas 全部清除；
 * ...NotDel 的数据存在另一个文件中，退出登录也不清除
 */
public class SPUtils {
    /**
     * The file removeAllDatas clears.
     */
    private static final String FILE_NAME = "config";
    /**
     * Never cleared by anything in this class.
     */
    private static final String FILE_NAME_NOT_DEL = "config_not_del";

    /** The app's own preferences file, whatever context the caller holds (even one not yet attached). */
    private static SharedPreferences sp(Context context) {
        // The context argument is not used; BaseApplication's context is used instead.
        return BaseApplication.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences spNotDel() {
        return BaseApplication.getAppContext().getSharedPreferences(FILE_NAME_NOT_DEL, Context.MODE_PRIVATE);
    }

    /** The stored string, or null when none is stored. */
    public static String getSharedStringData(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void setSharedStringData(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void removeSharedStringData(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static int getSharedIntData(Context context, String key) {
        // Absent keys give 0, so a stored 0 cannot be told from no value.
        return sp(context).getInt(key, 0);
    }

    public static void setSharedIntData(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static boolean getSharedBooleanData(Context context, String key) {
        // Absent keys give false, indistinguishable from a stored false.
        return sp(context).getBoolean(key, false);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void removeShareBooleanData(Context context, String key) {
        // Removal goes by key in the same file, so this also drops a string or int stored under
        // that key.
        sp(context).edit().remove(key).apply();
    }

    public static boolean getSharedBooleanDataNotDel(String key) {
        return spNotDel().getBoolean(key, false);
    }

    public static void setSharedBooleanDataNotDel(String key, boolean value) {
        spNotDel().edit().putBoolean(key, value).apply();
    }

    /** Clears everything but the NotDel data. */
    public static void removeAllDatas(Context context) {
        // clear only reaches the "config" file; spNotDel's file is untouched.
        sp(context).edit().clear().apply();
    }
}
