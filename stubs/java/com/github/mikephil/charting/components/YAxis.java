// Stands in for MPAndroidChart (com.github.mikephil.charting.components.YAxis).
package com.github.mikephil.charting.components;

/**
 * A vertical axis (left or right); a range taken from the data gets 10% room below and above.
 */
public class YAxis extends AxisBase {

    @Override
    protected float getSpacePercent() {
        return 0.1f;
    }
}
