// Stands in for MPAndroidChart (com.github.mikephil.charting.charts.LineChart).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A line chart drawn on a plain View: the data sets' lines (straight or smoothed, with point
 * circles, the filled area under them and their values) over a grid, with the x axis labels at
 * the top or bottom (optionally rotated), value labels on the left and right axes, a legend and
 * a description. Data sets are plotted against the left axis; the right axis keeps its own range.
 * A tap selects the nearest value and shows the marker over it (tap it again to clear it); a pinch
 * zooms (vertically only while y scaling is enabled), a drag moves the zoomed chart, and a double
 * tap zooms in when enabled. animateX draws the lines from left to right over the given time.
 */
public class LineChart extends View {

    /**
     * These are fixed constants here. In MPAndroidChart, both the cubic intensity and the fill
     * alpha are per-data-set settings (setCubicIntensity, setFillAlpha), with 0.2 and 85 as their
     * defaults.
     */
    private static final float INTENSITY = 0.2f;
    private static final int FILL_ALPHA = 85;
    /**
     * This stub caps zoom at 20 times on each axis. MPAndroidChart's viewport has no upper scale
     * limit by default.
     */
    private static final float MAX_ZOOM = 20f;

    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridBackgroundPaint = new Paint();
    private final Path path = new Path();
    private final RectF content = new RectF();

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    private LineData data;
    private IMarker marker;
    private Highlight highlight;
    private String noDataText = "No chart data available.";
    /**
     * This stub fills the grid background unless it is switched off. MPAndroidChart leaves it off
     * by default.
     */
    private boolean drawGridBackground = true;
    private boolean scaleYEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private float phaseX = 1f;
    private ValueAnimator animator;

    private float zoomX = 1f;
    private float zoomY = 1f;
    private float transX = 0f;
    private float transY = 0f;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dp(1f));
        axisLinePaint.setStyle(Paint.Style.STROKE);
        axisLinePaint.setStrokeWidth(dp(1f));
        axisLinePaint.setColor(Color.GRAY);
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        circlePaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(dp(9f));
        valuePaint.setColor(Color.BLACK);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(dp(0.5f));
        infoPaint.setTextSize(dp(12f));
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                selectNearest(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapToZoomEnabled && data != null) {
                    zoomAt(1.4f, scaleYEnabled ? 1.4f : 1f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // In this stub, a drag on an unzoomed chart does nothing, and a drag on a zoomed
                // chart stops when the finger lifts. By default, MPAndroidChart moves the
                // highlight along the line while dragging an unzoomed chart, and lets a fling keep
                // the chart sliding with deceleration.
                if (zoomX > 1f || zoomY > 1f) {
                    transX -= distanceX;
                    transY -= distanceY;
                    clampTranslation();
                    disallowParentIntercept();
                    invalidate();
                    return true;
                }
                return false;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (data == null) {
                    return false;
                }
                float factor = detector.getScaleFactor();
                zoomAt(factor, scaleYEnabled ? factor : 1f, detector.getFocusX(), detector.getFocusY());
                disallowParentIntercept();
                return true;
            }
        });
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- settings

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        this.scaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoomEnabled = enabled;
    }

    /**
     * The text shown while the chart has no data.
     */
    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    /**
     * Shows new data (clears the selected value); call invalidate() or animate to redraw.
     */
    public void setData(LineData data) {
        this.data = data;
        this.highlight = null;
        invalidate();
    }

    /**
     * Draws the lines from left to right over this many milliseconds.
     */
    public void animateX(int durationMillis) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            phaseX = (Float) animation.getAnimatedValue();
            invalidate();
        });
        phaseX = 0f;
        animator.start();
    }

    // ---------------------------------------------------------------- mapping

    private float xMin() {
        return xAxis.getAxisMinimum();
    }

    private float xRange() {
        float range = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        return range == 0f ? 1f : range;
    }

    private float pixelX(float x) {
        return content.left + (x - xMin()) / xRange() * content.width() * zoomX + transX;
    }

    private float pixelY(float y, YAxis axis) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        if (range == 0f) {
            range = 1f;
        }
        return content.bottom - (y - axis.getAxisMinimum()) / range * content.height() * zoomY + transY;
    }

    private float valueX(float pixelX) {
        return xMin() + (pixelX - transX - content.left) / (content.width() * zoomX) * xRange();
    }

    private float valueY(float pixelY, YAxis axis) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return axis.getAxisMinimum() + (content.bottom + transY - pixelY) / (content.height() * zoomY) * range;
    }

    private void zoomAt(float factorX, float factorY, float focusX, float focusY) {
        float newZoomX = Math.max(1f, Math.min(zoomX * factorX, MAX_ZOOM));
        float newZoomY = Math.max(1f, Math.min(zoomY * factorY, MAX_ZOOM));
        float fx = focusX - content.left;
        float fy = content.bottom - focusY;
        transX = fx - (fx - transX) * (newZoomX / zoomX);
        transY = (transY + fy) * (newZoomY / zoomY) - fy;
        zoomX = newZoomX;
        zoomY = newZoomY;
        clampTranslation();
        invalidate();
    }

    private void clampTranslation() {
        transX = Math.min(0f, Math.max(transX, -content.width() * (zoomX - 1f)));
        transY = Math.max(0f, Math.min(transY, content.height() * (zoomY - 1f)));
    }

    private void disallowParentIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || data.getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Selects the value nearest in x to the tap (and, among data sets, nearest in y); a tap on the
     * selected value clears the selection.
     */
    private void selectNearest(float px, float py) {
        if (data == null || content.isEmpty()) {
            return;
        }
        float x = valueX(px);
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        List<ILineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(e.getX() - x);
                float dy = Math.abs(pixelY(e.getY(), axisLeft) - py);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        if (best != null && highlight != null && highlight.getX() == best.getX()
                && highlight.getDataSetIndex() == best.getDataSetIndex()) {
            best = null;
        }
        highlight = best;
        invalidate();
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            if (noDataText != null && !noDataText.isEmpty()) {
                infoPaint.setColor(Color.rgb(247, 189, 51));
                infoPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            }
            return;
        }
        xAxis.calculate(data.getXMin(), data.getXMax());
        axisLeft.calculate(data.getYMin(), data.getYMax());
        axisRight.calculate(data.getYMin(), data.getYMax());
        computeContent();
        clampTranslation();

        if (drawGridBackground) {
            canvas.drawRect(content, gridBackgroundPaint);
        }
        float[] xLabels = xAxis.computeLabels(valueX(content.left), valueX(content.right));
        float[] leftLabels = axisLeft.computeLabels(valueY(content.bottom, axisLeft), valueY(content.top, axisLeft));
        float[] rightLabels = axisRight.computeLabels(valueY(content.bottom, axisRight), valueY(content.top, axisRight));
        drawGrid(canvas, xLabels, leftLabels, rightLabels);
        drawAxisLines(canvas);

        int save = canvas.save();
        canvas.clipRect(content.left, content.top - dp(10), content.right, content.bottom);
        List<ILineDataSet> sets = data.getDataSets();
        for (ILineDataSet set : sets) {
            drawDataSet(canvas, set);
        }
        canvas.restoreToCount(save);
        for (ILineDataSet set : sets) {
            drawValues(canvas, set);
        }

        drawXLabels(canvas, xLabels);
        drawYLabels(canvas, axisLeft, leftLabels, true);
        drawYLabels(canvas, axisRight, rightLabels, false);
        drawLegend(canvas);
        drawDescription(canvas);
        drawHighlight(canvas);
    }

    private float textHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float maxLabelWidth(AxisBase axis, float from, float to) {
        labelPaint.setTextSize(axis.getTextSize());
        float width = 0f;
        for (float value : axis.computeLabels(from, to)) {
            width = Math.max(width, labelPaint.measureText(axis.getFormattedLabel(value)));
        }
        return width;
    }

    /**
     * The plotting area: the view minus room for the axis labels and the legend.
     */
    private void computeContent() {
        float pad = dp(5f);
        float left = getPaddingLeft() + pad + maxLabelWidth(axisLeft, axisLeft.getAxisMinimum(), axisLeft.getAxisMaximum()) + pad;
        float right = getWidth() - getPaddingRight() - pad
                - maxLabelWidth(axisRight, axisRight.getAxisMinimum(), axisRight.getAxisMaximum()) - pad;
        labelPaint.setTextSize(xAxis.getTextSize());
        float labelWidth = maxLabelWidth(xAxis, xAxis.getAxisMinimum(), xAxis.getAxisMaximum());
        float labelHeight = textHeight(labelPaint);
        double angle = Math.toRadians(xAxis.getLabelRotationAngle());
        float rotatedHeight = (float) (Math.abs(labelWidth * Math.sin(angle)) + Math.abs(labelHeight * Math.cos(angle)));
        labelPaint.setTextSize(dp(11f));
        float legendHeight = textHeight(labelPaint) + pad;
        float top = getPaddingTop() + pad + dp(10f);
        float bottom = getHeight() - getPaddingBottom() - pad - legendHeight;
        if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            bottom -= rotatedHeight + pad;
        } else {
            top += rotatedHeight + pad;
        }
        content.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    private void drawGrid(Canvas canvas, float[] xLabels, float[] leftLabels, float[] rightLabels) {
        if (xAxis.isDrawGridLinesEnabled()) {
            gridPaint.setColor(xAxis.getGridColor());
            for (float value : xLabels) {
                float x = pixelX(value);
                canvas.drawLine(x, content.top, x, content.bottom, gridPaint);
            }
        }
        if (axisLeft.isDrawGridLinesEnabled()) {
            gridPaint.setColor(axisLeft.getGridColor());
            for (float value : leftLabels) {
                float y = pixelY(value, axisLeft);
                canvas.drawLine(content.left, y, content.right, y, gridPaint);
            }
        }
        if (axisRight.isDrawGridLinesEnabled()) {
            gridPaint.setColor(axisRight.getGridColor());
            for (float value : rightLabels) {
                float y = pixelY(value, axisRight);
                canvas.drawLine(content.left, y, content.right, y, gridPaint);
            }
        }
    }

    private void drawAxisLines(Canvas canvas) {
        if (xAxis.isDrawAxisLineEnabled()) {
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, axisLinePaint);
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, axisLinePaint);
        }
        if (axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, axisLinePaint);
        }
    }

    /**
     * The points of the set in pixels, as far as the x animation has got.
     */
    private List<PointF> visiblePoints(ILineDataSet set) {
        int count = set.getEntryCount();
        int shown = Math.min(count, (int) Math.ceil(count * phaseX));
        List<PointF> points = new ArrayList<>(shown);
        for (int i = 0; i < shown; i++) {
            Entry e = set.getEntryForIndex(i);
            // In this stub, every data set is mapped against the left axis and the set's axis
            // dependency is ignored. MPAndroidChart plots sets with AxisDependency.RIGHT against
            // the right axis.
            points.add(new PointF(pixelX(e.getX()), pixelY(e.getY(), axisLeft)));
        }
        return points;
    }

    private void buildLinePath(List<PointF> points, LineDataSet.Mode mode) {
        path.reset();
        if (points.isEmpty()) {
            return;
        }
        path.moveTo(points.get(0).x, points.get(0).y);
        if (mode == LineDataSet.Mode.CUBIC_BEZIER) {
            for (int j = 1; j < points.size(); j++) {
                PointF prevPrev = points.get(Math.max(j - 2, 0));
                PointF prev = points.get(j - 1);
                PointF cur = points.get(j);
                PointF next = points.get(Math.min(j + 1, points.size() - 1));
                float prevDx = (cur.x - prevPrev.x) * INTENSITY;
                float prevDy = (cur.y - prevPrev.y) * INTENSITY;
                float curDx = (next.x - prev.x) * INTENSITY;
                float curDy = (next.y - prev.y) * INTENSITY;
                path.cubicTo(prev.x + prevDx, prev.y + prevDy, cur.x - curDx, cur.y - curDy, cur.x, cur.y);
            }
        } else {
            for (int j = 1; j < points.size(); j++) {
                path.lineTo(points.get(j).x, points.get(j).y);
            }
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        List<PointF> points = visiblePoints(set);
        if (points.isEmpty()) {
            return;
        }
        buildLinePath(points, set.getMode());
        if (set.isDrawFilledEnabled() && points.size() > 1) {
            float fillValue = data.getYMax() > 0 && data.getYMin() < 0 ? 0f
                    : data.getYMin() >= 0 ? axisLeft.getAxisMinimum() : axisLeft.getAxisMaximum();
            float fillY = pixelY(fillValue, axisLeft);
            Path fill = new Path(path);
            fill.lineTo(points.get(points.size() - 1).x, fillY);
            fill.lineTo(points.get(0).x, fillY);
            fill.close();
            fillPaint.setColor(set.getFillColor());
            fillPaint.setAlpha(FILL_ALPHA);
            canvas.drawPath(fill, fillPaint);
        }
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(set.getLineWidth());
        canvas.drawPath(path, linePaint);
        if (set.isDrawCirclesEnabled()) {
            circlePaint.setColor(set.getCircleColor());
            for (PointF p : points) {
                canvas.drawCircle(p.x, p.y, set.getCircleRadius(), circlePaint);
                // Here the hole is always white with a radius of 4 dp. MPAndroidChart takes the
                // hole's colour and radius from the data set (setCircleHoleColor,
                // setCircleHoleRadius).
                if (set.isDrawCircleHoleEnabled() && set.getCircleRadius() > dp(4f)) {
                    circlePaint.setColor(Color.WHITE);
                    canvas.drawCircle(p.x, p.y, dp(4f), circlePaint);
                    circlePaint.setColor(set.getCircleColor());
                }
            }
        }
    }

    private void drawValues(Canvas canvas, ILineDataSet set) {
        // This stub writes values for a data set of any size. MPAndroidChart skips value labels
        // once the chart's entry count reaches its maximum visible value count, which is 100 by
        // default and is scaled by the zoom.
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        DecimalFormat format = valueFormat();
        List<PointF> points = visiblePoints(set);
        float offset = (set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0f) + dp(3f);
        for (int i = 0; i < points.size(); i++) {
            PointF p = points.get(i);
            if (p.x < content.left - 1 || p.x > content.right + 1 || p.y < content.top - 1 || p.y > content.bottom + 1) {
                continue;
            }
            canvas.drawText(format.format(set.getEntryForIndex(i).getY()), p.x, p.y - offset, valuePaint);
        }
    }

    /**
     * Values are written with the decimals their size calls for (e.g. 37 as "37.0").
     */
    private DecimalFormat valueFormat() {
        float reference = Math.max(Math.abs(data.getYMin()), Math.abs(data.getYMax()));
        int digits = 0;
        if (reference > 0f && !Float.isInfinite(reference)) {
            double d = Math.ceil(Math.log10(reference));
            double magnitude = Math.pow(10, 1 - d);
            double rounded = Math.round(reference * magnitude) / magnitude;
            digits = Math.max(0, (int) Math.ceil(-Math.log10(rounded)) + 2);
        }
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        if (digits > 0) {
            pattern.append('.');
            for (int i = 0; i < digits; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString());
    }

    private void drawXLabels(Canvas canvas, float[] values) {
        labelPaint.setTextSize(xAxis.getTextSize());
        labelPaint.setColor(xAxis.getTextColor());
        labelPaint.setTextAlign(Paint.Align.CENTER);
        float labelHeight = textHeight(labelPaint);
        float angle = xAxis.getLabelRotationAngle();
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float pad = dp(5f);
        for (float value : values) {
            float x = pixelX(value);
            if (x < content.left - 1 || x > content.right + 1) {
                continue;
            }
            String text = xAxis.getFormattedLabel(value);
            float width = labelPaint.measureText(text);
            double rad = Math.toRadians(angle);
            float rotatedHeight = (float) (Math.abs(width * Math.sin(rad)) + Math.abs(labelHeight * Math.cos(rad)));
            float centerY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? content.bottom + pad + rotatedHeight / 2f
                    : content.top - pad - rotatedHeight / 2f;
            int save = canvas.save();
            canvas.translate(x, centerY);
            canvas.rotate(angle);
            canvas.drawText(text, 0f, -(fm.ascent + fm.descent) / 2f, labelPaint);
            canvas.restoreToCount(save);
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float[] values, boolean left) {
        labelPaint.setTextSize(axis.getTextSize());
        labelPaint.setColor(axis.getTextColor());
        labelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float x = left ? content.left - dp(5f) : content.right + dp(5f);
        for (float value : values) {
            float y = pixelY(value, axis);
            if (y < content.top - 1 || y > content.bottom + 1) {
                continue;
            }
            canvas.drawText(axis.getFormattedLabel(value), x, y - (fm.ascent + fm.descent) / 2f, labelPaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        labelPaint.setTextSize(dp(11f));
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float size = dp(8f);
        float x = getPaddingLeft() + dp(5f);
        float centerY = getHeight() - getPaddingBottom() - dp(5f) - textHeight(labelPaint) / 2f;
        for (ILineDataSet set : data.getDataSets()) {
            circlePaint.setColor(set.getColor());
            canvas.drawRect(x, centerY - size / 2f, x + size, centerY + size / 2f, circlePaint);
            x += size + dp(3f);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, centerY - (fm.ascent + fm.descent) / 2f, labelPaint);
            x += labelPaint.measureText(label) + dp(10f);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (!description.isEnabled() || description.getText() == null) {
            return;
        }
        infoPaint.setColor(Color.BLACK);
        infoPaint.setTextSize(dp(8f));
        infoPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(5f),
                getHeight() - getPaddingBottom() - dp(5f), infoPaint);
    }

    private void drawHighlight(Canvas canvas) {
        if (highlight == null || highlight.getDataSetIndex() >= data.getDataSets().size()) {
            return;
        }
        ILineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
        Entry entry = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == highlight.getX() && e.getY() == highlight.getY()) {
                entry = e;
                break;
            }
        }
        if (entry == null) {
            return;
        }
        float x = pixelX(entry.getX());
        float y = pixelY(entry.getY(), axisLeft);
        if (x < content.left - 1 || x > content.right + 1 || y < content.top - 1 || y > content.bottom + 1) {
            return;
        }
        highlightPaint.setColor(set.getHighLightColor());
        canvas.drawLine(x, content.top, x, content.bottom, highlightPaint);
        canvas.drawLine(content.left, y, content.right, y, highlightPaint);
        if (marker != null) {
            marker.refreshContent(entry, highlight);
            marker.draw(canvas, x, y);
        }
    }
}
