package com.talrivel.saas;

import java.lang.reflect.Field;

/**
 * ButterKnife's click debouncer keeps one static "enabled" flag, switched back on by a task posted
 * to the main looper. Robolectric drops a test's pending tasks when the test ends, so a click in
 * one test can leave every bound click of the next test ignored: tests that click bound views
 * switch it back on first.
 */
public final class Debounce {

    private Debounce() {
    }

    public static void reset() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
