// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat (proprietary, not served): the 微信好友 platform, signing in one
// stand-in account ("微信用户") and sharing through cn.sharesdk.framework.Platform.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String accountName() {
        return "微信用户";
    }
}
