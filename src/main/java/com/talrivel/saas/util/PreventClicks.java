package com.talrivel.saas.util;

import android.os.SystemClock;

/**
 * Guards buttons against repeated taps: isFastClick returns true when the click may go ahead (the
 * first one, or one at least 1 s after the last allowed click) and false for a repeat within 1 s.
 */
public class PreventClicks {
    private static final long MIN_INTERVAL = 1000;
    private static long lastClick = -MIN_INTERVAL;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
