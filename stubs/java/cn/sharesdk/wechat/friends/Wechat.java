// Stand-in for ShareSDK's WeChat chat platform (cn.sharesdk.wechat.friends.Wechat); sharing works as
// described in cn.sharesdk.framework.Platform.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
