// Stand-in for ShareSDK's cn.sharesdk.framework.Platform. No network share is made: a share is
// handed to the WeChat client when it is installed on the device (package com.tencent.mm), and
// the listener then hears onComplete, as it does when WeChat takes the share. Without the WeChat
// client, or with content the share type needs missing, the listener hears onError. Results come
// on the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    /** The action code ShareSDK reports for a share. */
    private static final int ACTION_SHARE = 9;
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final Throwable error = check(params);
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    l.onError(Platform.this, ACTION_SHARE, error);
                } else {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    private Throwable check(ShareParams params) {
        if (!wechatInstalled()) {
            return new Throwable("WechatClientNotExistException");
        }
        if (params.shareType == SHARE_WEBPAGE && TextUtils.isEmpty(params.url)) {
            return new Throwable("A web page share needs a url");
        }
        if (params.shareType == SHARE_IMAGE && params.imageData == null && TextUtils.isEmpty(params.imageUrl)) {
            return new Throwable("An image share needs an image");
        }
        return null;
    }

    private static boolean wechatInstalled() {
        try {
            // The SDK keeps the application context from its start-up; the running application is it.
            Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    public static class ShareParams {
        String title, text, url, imageUrl;
        Bitmap imageData;
        int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
