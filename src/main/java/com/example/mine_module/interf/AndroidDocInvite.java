/*
 * Holds the share and certification requests from page JavaScript: its two @JavascriptInterface
 * methods forward to the WeChatShareCallback given at construction, and do nothing if that
 * callback is null.
 */
package com.example.mine_module.interf;

import android.webkit.JavascriptInterface;

public class AndroidDocInvite {

    private WeChatShareCallback weChatShareCallback;

    public AndroidDocInvite(WeChatShareCallback mWeChatShareCallback) {
        this.weChatShareCallback = mWeChatShareCallback;
    }

    //Js调用微信分享
    @JavascriptInterface
    public void onWechatShare(String url) {
        if (weChatShareCallback != null) {
            weChatShareCallback.onShare(url);
        }
    }

    //邀请医生界面去认证
    @JavascriptInterface
    public void toCertification() {
        if (weChatShareCallback != null) {
            weChatShareCallback.toCertification();
        }
    }


    public interface WeChatShareCallback {
        void onShare(String url);
        void toCertification();
    }

}
