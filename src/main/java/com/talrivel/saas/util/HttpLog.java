/*
 * Takes each line from HttpLoggingInterceptor and writes it to logcat at info level, split into
 * chunks.
 */
package com.talrivel.saas.util;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络请求日志：HttpLoggingInterceptor 的每一行写到 logcat（标签 HttpLog）。
 */
public class HttpLog implements HttpLoggingInterceptor.Logger {

    private static final String TAG = "HttpLog";
    /** logcat 单条约 4000 字符，超长的响应体分段写 */
    private static final int MAX_LINE = 3000;

    @Override
    public void log(String message) {
        if (message == null) {
            return;
        }
        // The message is cut into chunks of 3000 characters: a 7000-character body is written as
        // 3000, 3000 and 1000. An empty message writes nothing.
        for (int i = 0; i < message.length(); i += MAX_LINE) {
            Log.i(TAG, message.substring(i, Math.min(message.length(), i + MAX_LINE)));
        }
    }
}
