/*
 * Reads the active network from ConnectivityManager; both checks return false when the service or
 * an active network is missing.
 */
package com.talrivel.saas.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtils {

    private NetWorkUtils() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        // The system service is taken from the application context, so any context passed in
        // works.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** 是否连着网 */
    public static boolean isNetConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** 当前是否在用移动网络（不是 WiFi） */
    public static boolean isMobileByType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only a connected network of the mobile type returns true; WiFi, other types or no
        // connection give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
