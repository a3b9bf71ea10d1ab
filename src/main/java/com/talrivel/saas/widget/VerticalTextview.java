/*
 * Cycles a list of strings through the TextViews of a TextSwitcher, driven by a main-thread
 * Handler that reposts itself every textStillTime ms. Each tick advances currentId, writes the
 * next string into the hidden child and calls showNext, which plays the slide animations. The
 * click listener maps currentId back to a list index. startAutoScroll and stopAutoScroll only
 * queue messages, and detaching from the window drops them all.
 */
package com.talrivel.saas.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * 竖直滚动的公告栏：一行一条文字，每隔一段时间向上滚出下一条，循环显示；点击回调当前条目的下标。
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Message codes for the handler; a start message both shows one entry and schedules the next
     * tick.
     */
    private static final int FLAG_START_AUTO_SCROLL = 0;
    private static final int FLAG_STOP_AUTO_SCROLL = 1;

    private float mTextSize = 16;
    private int mPadding = 5;
    private int textColor = Color.BLACK;
    /** 每条文字停留的时间（毫秒） */
    private long textStillTime = 3000;
    private ArrayList<String> textList = new ArrayList<>();
    /** 当前显示的条目，-1 表示还没有显示 */
    private int currentId = -1;
    private OnItemClickListener itemClickListener;
    private final Handler handler;

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case FLAG_START_AUTO_SCROLL:
                        // An empty list skips the update but still schedules the next tick, so a
                        // list set later appears without a restart.
                        if (textList.size() > 0) {
                            currentId++;
                            // 文字放进即将显示的那个子 View，再切换过去
                            TextView next = (TextView) getChildAt((getDisplayedChild() + 1) % getChildCount());
                            // Example: with three entries, currentId 3 shows entry 0 again, which
                            // makes the loop.
                            next.setText(textList.get(currentId % textList.size()));
                            showNext();
                        }
                        sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, textStillTime);
                        break;
                    case FLAG_STOP_AUTO_SCROLL:
                        // Because this runs through the handler, a start message already queued
                        // still runs once, and its rescheduled tick is then removed here.
                        removeMessages(FLAG_START_AUTO_SCROLL);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 设置文字属性
     *
     * @param textSize  字号（sp）
     * @param padding   内边距（像素）
     * @param textColor 文字颜色
     */
    public void setText(float textSize, int padding, int textColor) {
        mTextSize = textSize;
        mPadding = padding;
        this.textColor = textColor;
        // Without children, setFactory builds them through makeView, which applies the new style;
        // otherwise the existing children are restyled.
        if (getChildCount() == 0) {
            setFactory(this);
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                styleText((TextView) getChildAt(i));
            }
        }
    }

    /**
     * 每条文字停留的时间（毫秒）
     */
    public void setTextStillTime(final long time) {
        textStillTime = time;
    }

    /**
     * 滚动动画的时长（毫秒）
     */
    public void setAnimTime(long animDuration) {
        if (getChildCount() == 0) {
            setFactory(this);
        }
        // Incoming text slides up 300 px from below and outgoing text moves 300 px further up,
        // both accelerating.
        Animation in = new TranslateAnimation(0, 0, 300, 0);
        in.setDuration(animDuration);
        in.setInterpolator(new AccelerateInterpolator());
        Animation out = new TranslateAnimation(0, 0, 0, -300);
        out.setDuration(animDuration);
        out.setInterpolator(new AccelerateInterpolator());
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置要滚动的文字，从第一条重新开始
     */
    public void setTextList(ArrayList<String> titles) {
        // Copies the list and starts again from the first entry at the next tick; scrolling is
        // neither started nor stopped here.
        textList = new ArrayList<>(titles);
        currentId = -1;
    }

    public void startAutoScroll() {
        // Removing first keeps a single tick chain, so repeated calls do not speed up the scroll.
        handler.removeMessages(FLAG_START_AUTO_SCROLL);
        handler.sendEmptyMessage(FLAG_START_AUTO_SCROLL);
    }

    public void stopAutoScroll() {
        handler.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        styleText(t);
        t.setClickable(true);
        t.setOnClickListener(v -> {
            // Before the first tick currentId is -1, so taps are ignored until an entry has been
            // shown.
            if (itemClickListener != null && textList.size() > 0 && currentId != -1) {
                itemClickListener.onItemClick(currentId % textList.size());
            }
        });
        return t;
    }

    private void styleText(TextView t) {
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(textColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks while detached; after reattaching, startAutoScroll must be called again.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * 点击当前显示的文字
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
