/*
 * Builds and immediately shows a two-button NormalDialog with a given title and content.
 */
package com.cydavio.mylibrary.baseview;

import android.content.Context;

import com.flyco.dialog.widget.NormalDialog;

/**
 * 提示框：标题 + 内容 + 两个按钮（取消/确定），调用方再设置按钮文字与点击监听
 */
public class DialogUtils {

    public static NormalDialog showDialog(Context context, String title, String content) {
        // The context must be able to host a dialog window, normally an Activity.
        NormalDialog dialog = new NormalDialog(context);
        dialog.title(title)
                .content(content)
                .btnNum(2)
                .show();
        // Returned already shown, so the caller can still set button texts and click listeners on
        // it.
        return dialog;
    }
}
