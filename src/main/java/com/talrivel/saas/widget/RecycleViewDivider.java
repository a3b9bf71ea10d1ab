/*
 * Decorates a RecyclerView with one drawable between items. getItemOffsets reserves mDividerSize
 * pixels after every child, and onDraw paints the drawable into that gap for each child currently
 * laid out. The constructor fixes the orientation and size once, and both passes branch on the
 * same orientation, so the reserved space and the painted strip match.
 */
package com.talrivel.saas.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的分割线，用一张 drawable 画在相邻两项之间。
 * HORIZONTAL：横向的分割线（竖直排列的列表）；VERTICAL：竖向的分割线（横向排列的列表）。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;
    /**
     * Thickness in pixels of the strip below or to the right of each item; never less than 1.
     */
    private final int mDividerSize;

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        // Only the two LinearLayoutManager orientation constants are accepted; any other value
        // throws at construction.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;
        mDivider = ContextCompat.getDrawable(context, drawableId);
        int size = 0;
        if (mDivider != null) {
            // A HORIZONTAL divider is a horizontal line, so its thickness is the drawable's
            // height; for VERTICAL it is the width.
            size = mOrientation == LinearLayoutManager.HORIZONTAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        }
        // 没有固有尺寸的 drawable（如纯色）画 1 像素
        mDividerSize = size > 0 ? size : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // Every child, the last included, gets the gap; if the drawable failed to load, the
            // 1-pixel gap stays blank because onDraw returns early.
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin, where the offset from getItemOffsets begins;
            // example: child bottom 200, margin 10 and size 2 draw from 210 to 212 across the
            // padded width.
            int top = child.getBottom() + layoutParams.bottomMargin;
            mDivider.setBounds(left, top, right, top + mDividerSize);
            mDivider.draw(canvas);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + layoutParams.rightMargin;
            mDivider.setBounds(left, top, left + mDividerSize, bottom);
            mDivider.draw(canvas);
        }
    }
}
