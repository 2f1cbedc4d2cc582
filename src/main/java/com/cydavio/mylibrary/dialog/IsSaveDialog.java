/*
 * Yes/no prompt about saving an edit, built on a plain AlertDialog. The caller sets the callback,
 * calls creatDialog, and shows the result. The negative button calls cancleListener and the
 * positive button calls confirmListener.
 */
package com.cydavio.mylibrary.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 是否保存编辑：“不保存”回调 cancleListener，“保存”回调 confirmListener
 */
public class IsSaveDialog {

    private final Context context;
    private CallBackListener callBackListener;

    public interface CallBackListener {
        void cancleListener();

        void confirmListener();
    }

    public IsSaveDialog(Context context) {
        this.context = context;
    }

    /**
     * The listener is read when a button is clicked, so it may be set before or after creatDialog.
     */
    public void onCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * Each call builds a new AlertDialog that the caller must show; as with any AlertDialog
     * button, a click closes it after the callback.
     */
    public AlertDialog creatDialog() {
        return new AlertDialog.Builder(context)
                .setMessage("是否保存本次编辑？")
                .setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBackListener != null) callBackListener.cancleListener();
                    }
                })
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBackListener != null) callBackListener.confirmListener();
                    }
                })
                .create();
    }
}
