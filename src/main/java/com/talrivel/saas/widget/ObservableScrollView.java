/*
 * Extends ScrollView so a page can react to scroll position. Each scroll change first goes through
 * the normal ScrollView handling and is then passed to the one listener set here, with the new and
 * old offsets.
 */
package com.talrivel.saas.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以监听滚动位置的 ScrollView：每次滚动后把新旧位置告诉 OnScrollListener（如标题栏随滚动变色）。
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Only one listener is held; setting another replaces it, and null stops the callbacks.
     */
    private OnScrollListener onScrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    public interface OnScrollListener {

        /** x、y 为滚动后的位置，oldX、oldY 为滚动前的位置（像素） */
        void onScrollChanged(ObservableScrollView view, int x, int y, int oldX, int oldY);
    }
}
