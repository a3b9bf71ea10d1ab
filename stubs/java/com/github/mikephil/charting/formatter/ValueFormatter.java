// Stands in for MPAndroidChart (com.github.mikephil.charting.formatter.ValueFormatter).
package com.github.mikephil.charting.formatter;

/**
 * Turns an axis or data value into the text drawn for it.
 */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
