/*
 * Opens the one-key share panel filled from a ShareBean and, for the Wechat and WechatMoments
 * platforms, forces the content to be shared as a web page.
 */
package hky.special.dermatology.im.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cydavio.mylibrary.basebean.ShareBean;

import hky.special.dermatology.R;

public class IMShareUtil {

    public static void showShare(Context context, ShareBean shareBean) {
        final OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // Concatenating with "" turns a null getter result into the text "null"; setImagePath and
        // setUrl below receive the raw value instead.
        oks.setTitle("" + shareBean.getTitle());
        oks.setTitleUrl("" + shareBean.getUrl());
        oks.setText("" + shareBean.getContent());
        oks.setImagePath(shareBean.getImagePath());
        oks.setImageUrl("" + shareBean.getImageUrl());

        oks.setUrl(shareBean.getUrl());
        oks.setComment("我是测试评论文本");
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl("" + shareBean.getUrl());
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                // Other platforms keep their share parameters unchanged.
                if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                }
            }
        });
        oks.show(context);
    }
}
