/*
 * Exposes a small set of calls to JavaScript running in a WebView and relays each one, with its
 * argument unchanged, to the WeChatShareCallback passed to the constructor. Every exposed method
 * checks the callback for null first, so a bridge built with null silently ignores all page calls.
 * Only methods marked @JavascriptInterface are reachable from the page, and WebView invokes them
 * on a thread other than the UI thread. Implementations that touch views must therefore hand their
 * work over to the main thread.
 */
package com.example.work_module.interf;

import android.webkit.JavascriptInterface;

public class ChuzhenJsInterf {
    /**
     * Sole receiver of the page's calls; it is assigned once in the constructor and has no setter.
     */
    private WeChatShareCallback weChatShareCallback;
    public ChuzhenJsInterf(WeChatShareCallback weChatShareCallback){

        this.weChatShareCallback=weChatShareCallback;

    }
    @JavascriptInterface
    public void saveGoBack(boolean flag) {
        if(weChatShareCallback != null){
            weChatShareCallback.saveGoBack(flag);
        }
    }

    @JavascriptInterface
    public void zuozhenAdd() {
        if(weChatShareCallback != null){
            weChatShareCallback.zuozhenAdd();
        }
    }

    @JavascriptInterface
    public void hospitalAdd() {
        if(weChatShareCallback != null){
            weChatShareCallback.hospitalAdd();
        }
    }

    @JavascriptInterface
    public void hospitalSelect(String json) {
        if(weChatShareCallback != null){
            weChatShareCallback.hospitalSelect(json);
        }
    }

    @JavascriptInterface
    public void zuozhenEdit(String json) {
        if(weChatShareCallback != null){
            weChatShareCallback.zuozhenEdit(json);
        }
    }

    @JavascriptInterface
    public void goStopDiagnosis(String id) {
        if(weChatShareCallback != null){
            weChatShareCallback.goStopDiagnosis(id);
        }
    }
    @JavascriptInterface
    public void moreDiagnosis(String id) {
        if(weChatShareCallback != null){
            weChatShareCallback.moreDiagnosis(id);
        }
    }
    @JavascriptInterface
    public void deleteDiagnosis() {
        if(weChatShareCallback != null){
            weChatShareCallback.deleteDiagnosis();
        }
    }
    @JavascriptInterface
    public void stopDiagnosisSave() {
        if(weChatShareCallback != null){
            weChatShareCallback.stopDiagnosisSave();
        }
    }

    /**
     * Host-side contract for the screen that owns the WebView. Its methods mirror the exposed ones
     * one to one, and JSON or id strings pass through exactly as the page sent them.
     */
    public interface WeChatShareCallback {
        void saveGoBack(boolean flag);
        void zuozhenAdd();
        void hospitalAdd();
        void hospitalSelect(String json);
        void zuozhenEdit(String json);
        void goStopDiagnosis(String id);
        void moreDiagnosis(String id);
        void deleteDiagnosis();
        void stopDiagnosisSave();

    }

}
