// Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments (proprietary, not served): the 微信朋友圈 platform, signing in one
// stand-in account ("微信用户") and sharing through cn.sharesdk.framework.Platform.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String accountName() {
        return "微信用户";
    }
}
