// Stand-in for Umeng push's com.umeng.message.PushAgent (served, but the push SDK connects to its
// own public address as soon as it starts, which no run here may do): setAlias keeps the alias per
// alias type and answers its callback on the main looper; nothing is sent.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {

    private static PushAgent instance;

    private final Map<String, String> aliases = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    private PushAgent() {
    }

    /** binds the alias of this type to the device (one alias per type) */
    public void setAlias(final String alias, final String type, final UTrack.ICallBack callBack) {
        final boolean ok = !TextUtils.isEmpty(alias) && !TextUtils.isEmpty(type);
        if (ok) {
            synchronized (aliases) {
                aliases.put(type, alias);
            }
        }
        if (callBack != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onMessage(ok, ok ? "alias:" + alias : "alias和type不能为空");
                }
            });
        }
    }
}
