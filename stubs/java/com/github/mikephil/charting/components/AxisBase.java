// Stands in for MPAndroidChart (com.github.mikephil.charting.components.AxisBase).
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * What an axis shows: its grid lines and axis line, its labels (how many, forced to exactly that
 * count or rounded to tidy steps, text size in dp, formatter) and its range (from the data, or
 * fixed by setAxisMinimum / setAxisMaximum).
 */
public abstract class AxisBase {

    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private int labelCount = 6;
    private boolean forceLabels = false;
    private float textSize = dp(10f);
    private int textColor = Color.BLACK;
    private int gridColor = Color.GRAY;
    private ValueFormatter valueFormatter;
    private boolean customAxisMin = false;
    private boolean customAxisMax = false;
    private float axisMinimum;
    private float axisMaximum;
    private float interval = 1f;

    static float dp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    /**
     * count labels (2..25); with force they are exactly that many, evenly spread over the range.
     */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = Math.max(2, Math.min(count, 25));
        this.forceLabels = force;
    }

    /**
     * The labels' text size in dp (6..24).
     */
    public void setTextSize(float size) {
        this.textSize = dp(Math.max(6f, Math.min(size, 24f)));
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setAxisMinimum(float min) {
        this.customAxisMin = true;
        this.axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        this.customAxisMax = true;
        this.axisMaximum = max;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getGridColor() {
        return gridColor;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** The share of the data range added below and above it when the axis is not fixed. */
    protected abstract float getSpacePercent();

    /**
     * Sets the axis range from the data's, unless fixed.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = customAxisMin ? axisMinimum : dataMin;
        float max = customAxisMax ? axisMaximum : dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
            range = 2f;
        }
        this.axisMinimum = customAxisMin ? min : min - range * getSpacePercent();
        this.axisMaximum = customAxisMax ? max : max + range * getSpacePercent();
    }

    /**
     * The values to label between from and to (the part of the axis in view).
     */
    public float[] computeLabels(float from, float to) {
        float range = Math.abs(to - from);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            return new float[0];
        }
        if (forceLabels) {
            float step = range / (labelCount - 1);
            interval = step;
            float[] values = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                values[i] = from + i * step;
            }
            return values;
        }
        double rawInterval = range / labelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(rawInterval)));
        double residual = rawInterval / magnitude;
        double step = residual > 5 ? 10 * magnitude : residual > 2 ? 5 * magnitude
                : residual > 1 ? 2 * magnitude : magnitude;
        interval = (float) step;
        double first = Math.ceil(from / step) * step;
        double last = Math.floor(to / step) * step;
        int n = (int) Math.round((last - first) / step) + 1;
        if (n <= 0) {
            return new float[0];
        }
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }

    /**
     * The label text of a value: the formatter's, or the value with as many decimals as the label
     * step needs.
     */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value);
        }
        int digits = interval >= 1f || interval <= 0f ? 0 : (int) Math.ceil(-Math.log10(interval));
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        if (digits > 0) {
            pattern.append('.');
            for (int i = 0; i < digits; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString()).format(value);
    }
}
