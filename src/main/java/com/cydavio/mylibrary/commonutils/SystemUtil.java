package com.cydavio.mylibrary.commonutils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 系统相关
 */
public class SystemUtil {

    /** The app's cache folder on external storage when mounted, else its internal cache folder. */
    public static String getDiskCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) dir = context.getCacheDir();
        return dir.getPath();
    }
}
