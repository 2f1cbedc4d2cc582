/*
 * Writes debug, info and error messages to Android's log; the shorter overloads fall back to
 * DEFAULT_TAG.
 */
package com.cydavio.mylibrary.commonutils;

import android.util.Log;

/**
 * 日志工具：不带 tag 的方法用 DEFAULT_TAG
 */
public class LogUtils {
    public static final String DEFAULT_TAG = "dermatology";

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null", so Log never gets null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
