// Stand-in for the CC live SDK's com.bokecc.sdk.mobile.live.replay.DWLiveReplay (not served). A
// plain replay login: startLogin answers the registered DWLiveReplayLoginListener on the main
// looper (onLogin for a room, account and record; DWLiveException when one is missing) and keeps
// the login for the replay screen; nothing goes out.
package com.bokecc.sdk.mobile.live.replay;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

public class DWLiveReplay {

    private static DWLiveReplay instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DWLiveReplayLoginListener loginListener;
    private ReplayLoginInfo loginInfo;
    private ReplayLoginInfo replayLogin;

    public static synchronized DWLiveReplay getInstance() {
        if (instance == null) {
            instance = new DWLiveReplay();
        }
        return instance;
    }

    private DWLiveReplay() {
    }

    public void setLoginParams(DWLiveReplayLoginListener listener, ReplayLoginInfo info) {
        this.loginListener = listener;
        this.loginInfo = info;
    }

    public void startLogin() {
        final DWLiveReplayLoginListener listener = loginListener;
        final ReplayLoginInfo info = loginInfo;
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (info == null || TextUtils.isEmpty(info.getRoomId())) {
                    listener.onException(new DWLiveException("直播间id不能为空"));
                    return;
                }
                if (TextUtils.isEmpty(info.getUserId())) {
                    listener.onException(new DWLiveException("账号id不能为空"));
                    return;
                }
                if (TextUtils.isEmpty(info.getRecordId())) {
                    listener.onException(new DWLiveException("回放id不能为空"));
                    return;
                }
                replayLogin = info;
                listener.onLogin(new TemplateInfo(true));
            }
        });
    }

    /** the replay logged in last, null before */
    public ReplayLoginInfo getLoginInfo() {
        return replayLogin;
    }
}
