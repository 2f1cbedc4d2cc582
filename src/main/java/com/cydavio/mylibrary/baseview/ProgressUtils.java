/*
 * Keeps one static ProgressDialog for the whole app, together with the context it was made for.
 * show reuses that dialog for the same context, or replaces it when a different context asks.
 * close dismisses it and clears both fields.
 */
package com.cydavio.mylibrary.baseview;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载框：同一页面重复 show 只更新文字，换了页面则换新框；close 关闭
 */
public class ProgressUtils {

    private static ProgressDialog dialog;
    /**
     * Compared by identity to decide whether the existing dialog can be reused.
     */
    private static Context dialogContext;

    public static void show(Context context) {
        show(context, "加载中...");
    }

    public static void show(Context context, String message) {
        // For example, show(A) followed by show(B) closes A's dialog and creates a new one for B,
        // whereas a second show(A) only changes the message.
        if (dialog != null && dialogContext != context) {
            close();
        }
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialogContext = context;
            // Touching outside does not dismiss it. Whether Back cancels it is controlled
            // separately by setCancelable.
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage(message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Applies only to the dialog that exists now; a dialog created by a later show starts with the
     * default setting.
     */
    public static void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public static void close() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Clearing the dialog field makes the next show build a new dialog.
            dialog = null;
            dialogContext = null;
        }
    }
}
