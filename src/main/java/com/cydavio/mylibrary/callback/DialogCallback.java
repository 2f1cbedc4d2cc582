/*
 * Shows a ProgressDialog on the calling Activity from onStart until onFinish, on top of
 * JsonCallback's parsing and error handling. Any other kind of context gets no dialog.
 */
package com.cydavio.mylibrary.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.lzy.okgo.request.base.Request;

/**
 * 请求期间显示加载框的 JsonCallback（加载框只能挂在 Activity 上）
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    /**
     * Stays null unless the constructor received an Activity, and then no dialog is ever shown.
     */
    private Activity activity;
    private String message;
    private ProgressDialog dialog;

    public DialogCallback(Context context) {
        this(context, "请求网络中...");
    }

    /** Callers may build it on a worker thread; the dialog is made in onStart, on the main thread. */
    public DialogCallback(Context context, String message) {
        if (context instanceof Activity) {
            activity = (Activity) context;
            this.message = message;
        }
    }

    @Override
    public void onStart(Request<T> request) {
        // The dialog is created once and kept, so a repeated onStart reuses it.
        if (activity != null && dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(message);
        }
        // Skipped while the activity is finishing, because a window cannot be shown for a
        // finishing activity.
        if (dialog != null && !activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        // Not dismissed once the activity is destroyed, because its window is already gone. The
        // dialog object is kept, so a later onStart shows it again.
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }
}
