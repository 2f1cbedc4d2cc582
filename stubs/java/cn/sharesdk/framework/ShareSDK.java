// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: hands out the share platforms by name.
// Only the WeChat platforms the app names are known; any other name gives null, as the SDK does
// for a platform that is not configured.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return null;
    }
}
