// Stand-in for ShareSDK's cn.sharesdk.tencent.qzone.QZone (proprietary, not served): the QQ空间 platform, signing in one
// stand-in account ("QQ用户") and sharing through cn.sharesdk.framework.Platform.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String accountName() {
        return "QQ用户";
    }
}
