/*
 * A horizontal tab bar built from a title array. setTabTitle creates one equally weighted TextView
 * per title and selects the first. currentTab is the shared state: updateTabs turns it into
 * colour, boldness and selected state, and onDraw turns it into an indicator line under that tab.
 * A tap first selects the tab, then calls the OnTabClickListener, while setCurrentTab changes only
 * the selection and fires no callback.
 */
package com.talrivel.saas.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivel.saas.R;

/**
 * 课程详情(新版)的标签栏：标签平分宽度，选中的标签主题色加粗，下面画一条短指示线。
 * 点标签时先选中它，再回调 OnTabClickListener，由页面决定切到哪一页、滚到哪一段。
 */
public class CourseTabLayout extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorWidth;
    private final int indicatorHeight;
    private final int selectedColor;
    private final int normalColor;
    /**
     * Index of the selected child. It is 0 after setTabTitle and is otherwise only changed through
     * setCurrentTab, which rejects out-of-range values.
     */
    private int currentTab;
    private OnTabClickListener onTabClickListener;

    public CourseTabLayout(Context context) {
        this(context, null);
    }

    public CourseTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this line the indicator would never be
        // painted.
        setWillNotDraw(false);
        selectedColor = ContextCompat.getColor(context, R.color.main_color);
        normalColor = ContextCompat.getColor(context, R.color.col_A2A2A2);
        indicatorPaint.setColor(selectedColor);
        // Indicator size in pixels: at density 3.0, 20dp is 60px wide and 3dp is 9px high.
        indicatorWidth = dp(20);
        indicatorHeight = dp(3);
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates toward zero, e.g. 3dp at density 1.5 is 4.5px, cast
        // to 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** 重新生成标签，选中第一个 */
    public void setTabTitle(String[] titles) {
        // Old tabs are removed first, so calling this again replaces the tabs rather than
        // appending to them.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(v -> {
                setCurrentTab(position);
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share: three titles on a 1080px bar
            // get 360px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The selection resets to the first tab whenever the titles are replaced.
        currentTab = 0;
        updateTabs();
    }

    /** 只改选中状态，不回调监听 */
    public void setCurrentTab(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        currentTab = position;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is cast to TextView, so only views added by setTabTitle may live in this
            // layout.
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? selectedColor : normalColor);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        // Redraws so that onDraw moves the indicator under the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Covers an empty bar, where currentTab 0 has no child to read.
        if (currentTab >= getChildCount()) {
            return;
        }
        TextView tab = (TextView) getChildAt(currentTab);
        // The indicator is centred on the tab. A tab at left 360 with width 360 has centre 540, so
        // a 60px indicator spans 510 to 570 along the bottom indicatorHeight pixels of the bar.
        float center = tab.getLeft() + tab.getWidth() / 2f;
        canvas.drawRect(center - indicatorWidth / 2f, getHeight() - indicatorHeight,
                center + indicatorWidth / 2f, getHeight(), indicatorPaint);
    }
}
