/*
 * Keeps one static time shared by every caller, so a click on one button also blocks clicks on
 * another for the next second.
 */
package com.talrivel.saas.util;

/**
 * 防止快速重复点击：两次点击间隔小于 {@link #MIN_CLICK_DELAY_TIME} 毫秒时，后一次算作重复点击。
 */
public class NoDoubleClickUtils {

    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private static long lastClickTime;

    /**
     * @return true 表示距上一次点击不到 1 秒，本次点击应忽略
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        long interval = now - lastClickTime;
        // A rejected click does not update lastClickTime, so the 1 s window counts from the last
        // accepted click. A negative interval, seen after the clock moves back, is accepted.
        if (interval >= 0 && interval < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
