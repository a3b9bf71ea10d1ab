// Stand-in for the CC cloud-class demo's com.bokecc.cloudclass.demo.util.ParseMsgUtil (not in the
// first commit): reads the room of a class-room address ("...?roomid=..&userid=..", or the bare
// room id) and opens the plain RoomActivity for it. The callback gets onStart at once, then (on the
// main looper) onSuccess when the room opened or onFailure with the reason; nothing goes out.
package com.bokecc.cloudclass.demo.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.cloudclass.demo.activity.RoomActivity;

public class ParseMsgUtil {

    public interface ParseCallBack {
        void onStart();

        void onSuccess();

        void onFailure(String errMsg);
    }

    private ParseMsgUtil() {
    }

    /**
     * @param url        the class-room address or room id
     * @param token      the viewer's pass code for the room
     * @param viewerName the name shown in the room
     */
    public static void parseUrl(final Activity activity, final String url, final String token, final String viewerName,
                                final ParseCallBack callBack) {
        callBack.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
                    callBack.onFailure("直播间地址为空");
                    return;
                }
                String address = url.trim();
                String roomId;
                String userId = null;
                Uri uri = Uri.parse(address);
                if (uri.isHierarchical() && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))) {
                    roomId = query(uri, "roomid");
                    userId = query(uri, "userid");
                } else {
                    roomId = address;
                }
                if (TextUtils.isEmpty(roomId)) {
                    callBack.onFailure("直播间地址有误");
                    return;
                }
                if (activity.isFinishing()) {
                    callBack.onFailure("页面已关闭");
                    return;
                }
                activity.startActivity(RoomActivity.createIntent(activity, roomId, userId, viewerName, token));
                callBack.onSuccess();
            }
        });
    }

    private static String query(Uri uri, String name) {
        for (String key : uri.getQueryParameterNames()) {
            if (key.equalsIgnoreCase(name)) {
                return uri.getQueryParameter(key);
            }
        }
        return null;
    }
}
