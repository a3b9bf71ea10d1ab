// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ (proprietary, not served): the QQ platform, signing in one
// stand-in account ("QQ用户") and sharing through cn.sharesdk.framework.Platform.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String accountName() {
        return "QQ用户";
    }
}
