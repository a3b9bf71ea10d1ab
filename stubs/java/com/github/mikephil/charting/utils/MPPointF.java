// Stands in for MPAndroidChart (com.github.mikephil.charting.utils.MPPointF).
package com.github.mikephil.charting.utils;

/**
 * A point in pixels (used for marker offsets).
 */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
