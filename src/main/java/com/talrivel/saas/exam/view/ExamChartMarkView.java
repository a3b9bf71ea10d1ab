/*
 * A chart marker that, when a point is highlighted, looks up the count and accuracy strings at the
 * entry's x index and shows them above the touched point. Both lists are read at the same rounded
 * x value, so they must follow the chart's point order.
 */
package com.talrivel.saas.exam.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.talrivel.saas.R;

import java.util.List;

/**
 * 做题趋势图上点中的那一段的说明：做题量和正确率，显示在点的正上方。
 */
public class ExamChartMarkView extends MarkerView {

    private final List<String> count;
    private final List<String> accuracy;
    private final TextView countText;
    private final TextView accuracyText;

    /**
     * @param count    每一段的做题量，与图上点的横坐标（下标）一一对应
     * @param accuracy 每一段的正确率（%）
     */
    public ExamChartMarkView(Context context, int layoutResource, List<String> count, List<String> accuracy) {
        super(context, layoutResource);
        this.count = count;
        this.accuracy = accuracy;
        countText = findViewById(R.id.exam_mark_count);
        accuracyText = findViewById(R.id.exam_mark_accuracy);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // x is a float, so it is rounded to the nearest index; both 2.0 and 1.6 read position 2.
        int index = Math.round(e.getX());
        countText.setText("做题量：" + valueAt(count, index) + "道");
        accuracyText.setText("正确率：" + valueAt(accuracy, index) + "%");
        super.refreshContent(e, highlight);
    }

    private static String valueAt(List<String> list, int index) {
        // A null list or an index outside it shows "0" instead of throwing.
        return list != null && index >= 0 && index < list.size() ? list.get(index) : "0";
    }

    @Override
    public MPPointF getOffset() {
        // Shifting left by half the width and up by the full height centers the marker
        // horizontally with its bottom edge on the point.
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
