// Stand-in for Umeng's com.umeng.analytics.MobclickAgent (served, but its SDK connects to its own
// public address as soon as it starts, which no run here may do): reportError keeps the report in
// memory (the latest 100) and logs it; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    private static final int KEPT = 100;
    private static final List<String> errors = new ArrayList<>();

    private MobclickAgent() {
    }

    public static void reportError(Context context, String error) {
        synchronized (errors) {
            if (errors.size() == KEPT) {
                errors.remove(0);
            }
            errors.add(error);
        }
        Log.e("MobclickAgent", "reportError: " + error);
    }

    public static void reportError(Context context, Throwable error) {
        reportError(context, Log.getStackTraceString(error));
    }
}
