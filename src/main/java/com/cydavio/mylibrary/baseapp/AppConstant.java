/*
 * Holds app-wide constants, grouped in nested classes.
 */
package com.cydavio.mylibrary.baseapp;

import android.os.Environment;

import java.io.File;

/**
 * 全局常量
 */
public class AppConstant {

    /** 拍照、截图等保存的位置 */
    public static class SAVE_MEDAR {
        /**
         * Computed once, when the nested class is first loaded. Nothing here creates the
         * directory.
         */
        public static final String PIC_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "dermatology" + File.separator + "pic";
    }
}
