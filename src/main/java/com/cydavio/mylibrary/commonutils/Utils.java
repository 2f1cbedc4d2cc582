/*
 * Holds small Android helpers: dp and sp to pixels, screen and status bar sizes, showing and
 * hiding the soft keyboard, and caching Serializable objects in files. The cache files go in the
 * folder SystemUtil.getDiskCacheDir picks, on external storage when mounted, else internal.
 */
package com.cydavio.mylibrary.commonutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cydavio.mylibrary.baseapp.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 尺寸换算、软键盘、对象缓存（缓存文件在应用的 files 目录下）
 */
public class Utils {

    public static int dp2px(Context context, float dp) {
        // Adds 0.5 before truncating to round: 10dp at density 2.75 is 27.5 + 0.5, so 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font size setting, so sp sizes grow with it.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Sizes come from the context's display metrics, so they follow orientation.
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the system's own status bar dimension by name; a missing resource gives 0,
        // handled below.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void showKeyboard(Context context, View view) {
        // The view is focused first so the input method has a target.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it to stay up.
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding works through the view's window token, so the view must be attached to a window.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static File cacheFile(String fileName) {
        // The folder is chosen on each call, so a write and a later read can land in different
        // folders if storage mounting changes in between.
        return new File(SystemUtil.getDiskCacheDir(BaseApplication.getAppContext()), fileName);
    }

    /** Writes the object to the named cache file; false when it could not be written. */
    public static boolean serializableWrite(Serializable object, String fileName) {
        // try-with-resources closes the stream on success and failure; an existing file of that
        // name is overwritten.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cacheFile(fileName)))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The object in the named cache file, or null when there is none or it cannot be read. */
    public static Object serializableRead(String fileName) {
        File file = cacheFile(fileName);
        // A missing file returns null without logging.
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The caller must cast the result to the stored type.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
