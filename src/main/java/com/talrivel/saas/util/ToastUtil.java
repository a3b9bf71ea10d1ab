/*
 * Shows toasts through the application context and keeps at most one on screen by cancelling the
 * previous toast, which is held in a static field.
 */
package com.talrivel.saas.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.talrivel.saas.app.DemoApplication;

/**
 * 全局提示：用应用的 Context 显示，同一时间只留最新的一条
 */
public class ToastUtil {

    private static Toast toast;

    private ToastUtil() {
    }

    /** 短提示 */
    public static void showShort(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    /**
     * @param message  提示内容，为空时不显示
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void show(String message, int duration) {
        if (TextUtils.isEmpty(message) || DemoApplication.getAppContext() == null) {
            return;
        }
        // Calls from other threads are posted to the main looper and checked again there, so
        // creating toasts and touching the static field happen only on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(message, duration));
            return;
        }
        // Cancelling first makes the new message replace the old one at once instead of waiting
        // behind it.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(DemoApplication.getAppContext(), message, duration);
        toast.show();
    }
}
