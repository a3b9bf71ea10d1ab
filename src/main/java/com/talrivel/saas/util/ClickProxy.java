package com.talrivel.saas.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that passes a click on to onIClick only when at least MIN_INTERVAL ms have gone
 * by since the last one it passed on, so a double tap sends one request.
 */
public abstract class ClickProxy implements View.OnClickListener {
    private static final long MIN_INTERVAL = 1000;
    private long lastClick = -MIN_INTERVAL;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= MIN_INTERVAL) {
            lastClick = now;
            onIClick(view);
        }
    }

    protected abstract void onIClick(View view);
}
