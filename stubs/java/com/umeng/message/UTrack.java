// Stand-in for Umeng push's com.umeng.message.UTrack (served, but the push SDK connects out on its
// own start, so not used): the callback type of PushAgent.setAlias.
package com.umeng.message;

public class UTrack {

    private UTrack() {
    }

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
