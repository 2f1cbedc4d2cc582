/*
 * Base for plain bottom-panel dialogs: each time one starts, its window is pinned to the bottom of
 * the screen at full width and content height.
 */
package com.cydavio.mylibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 底部选择框的基类：贴在屏幕底部、占满宽度
 */
public class BaseChooseDialog extends Dialog {

    public BaseChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs after super.onStart on every show, so the bottom gravity and full-width layout
        // are applied again each time the dialog appears.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
