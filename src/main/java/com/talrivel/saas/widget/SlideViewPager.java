/*
 * Disables finger paging on a ViewPager by refusing both to intercept and to handle touches, so
 * children get every gesture. setCurrentItem(int) jumps straight to the page without smooth
 * scrolling.
 */
package com.talrivel.saas.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 详情页的 ViewPager：页面只由上面的标签切换，手指左右滑动不翻页(页面里的列表要上下滑，
 * 并且标签和列表位置是联动的)；切换时不带动画，直接跳到目标页。
 */
public class SlideViewPager extends ViewPager {

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不拦截，触摸交给页面里的控件
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 不处理滑动翻页
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Only the one-argument form is forced to jump; setCurrentItem(item, true) still animates.
        super.setCurrentItem(item, false);
    }
}
