package com.cydavio.mylibrary.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.cydavio.mylibrary.basebean.ShareBean;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.dialog.ShareDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * WeChat sharing through ShareSDK: the share panel, the WeChat install check, and the share of a
 * ShareBean as a web page to a WeChat chat or Moments.
 */
public class ShareUtils {

    /**
     * Opens the share panel; picking WeChat chat or Moments shares the bean there, or shows a toast
     * when WeChat is not installed.
     */
    public static void showShare(final Context context, final ShareBean bean) {
        showShare(context, new ShareDialog.OnClickMode() {
            @Override
            public void click(int position) {
                if (position != 0 && position != 1) {
                    return;
                }
                if (!isWxInstall(context)) {
                    ToastUitl.show("未安装微信客户端", Toast.LENGTH_SHORT);
                    return;
                }
                share(context, bean, position == 0 ? Wechat.NAME : WechatMoments.NAME);
            }
        });
    }

    /** Opens the share panel with its cancel option; the pick goes to onClickMode. */
    public static void showShare(Context context, ShareDialog.OnClickMode onClickMode) {
        ShareDialog shareDialog = new ShareDialog(context, true);
        shareDialog.show();
        shareDialog.setOnClickListener(onClickMode);
    }

    public static boolean isWxInstall(Context context) {
        //1.通过微信官方的API判断
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (api.isWXAppInstalled()) {
            return true;
        }
        //2.遍历已安装的应用
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shares the bean's title, text, link and image to the named WeChat platform as a web page; a
     * non-zero drawable is sent as the image data too. The outcome is shown as a toast.
     */
    public static void share(Context context, ShareBean bean, String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(bean.getTitle());
        shareParams.setUrl(bean.getUrl());
        shareParams.setText(bean.getContent());
        shareParams.setImageUrl(bean.getImageUrl());
        if (bean.getDrawable() != 0) {
            InputStream in = context.getResources().openRawResource(bean.getDrawable());
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            shareParams.setImageData(bitmap);
        }
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUitl.show("分享成功", Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUitl.show("分享失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUitl.show("取消分享", Toast.LENGTH_SHORT);
            }
        });
        platform.share(shareParams);
    }
}
