/*
 * Passes the one script call, onWebViewCallback, to the listener's showDeleteBt unchanged; calls
 * made before a listener is set are dropped.
 */
package com.example.mine_module.interf;

import android.webkit.JavascriptInterface;

public class AndroidJs {

    private OnHtmlCallbackListener onHtmlCallbackListener;

    public void setOnHtmlCallbackListener(OnHtmlCallbackListener onHtmlCallbackListener) {
        this.onHtmlCallbackListener = onHtmlCallbackListener;
    }

    //Js回调的函数
    @JavascriptInterface
    public void onWebViewCallback(String msg) {
        if (onHtmlCallbackListener != null) {
            onHtmlCallbackListener.showDeleteBt(msg);
        }
    }


    public interface OnHtmlCallbackListener {
        void showDeleteBt(String msg);
    }


}
