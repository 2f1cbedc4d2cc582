package com.cydavio.mylibrary.commonutils;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

    /** Deletes the file, or the folder with everything in it; true when nothing is left. */
    public static boolean deleteFile(String path) {
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteFile(child);
        }
        return !file.exists() || file.delete();
    }
}
