package hky.special.dermatology.im.utils;

import android.os.Environment;

import hky.special.dermatology.app.MyApplication;

import java.io.File;

/**
 * Where chat files are kept: the app's cache folder for downloads, a public folder to look for saved ones.
 */
public class FileUtil {

    /**
     * The cache path a file of this name is kept under.
     */
    public static String getCacheFilePath(String fileName) {
        return new File(MyApplication.getContext().getCacheDir(), fileName).getAbsolutePath();
    }

    /**
     * Whether a file of this name is in the public folder of the given type (e.g. Environment.DIRECTORY_DOWNLOADS).
     */
    public static boolean isFileExist(String fileName, String type) {
        return new File(Environment.getExternalStoragePublicDirectory(type), fileName).exists();
    }
}
