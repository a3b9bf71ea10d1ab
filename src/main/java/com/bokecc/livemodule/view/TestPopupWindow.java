/*
 * Shows a draggable gray floating panel over an Activity by adding it directly to the window's
 * decor root view, holding one content view plus a close icon. show attaches the panel, installs a
 * touch listener that moves it with the finger while keeping it inside the screen, and re-adds the
 * close icon; dismiss or a tap on that icon removes the panel again. The close icon appears while
 * dragging, and a main-thread Handler hides it three seconds after the finger lifts. The isShow
 * flag stops show from attaching twice and lets dismiss skip work when nothing is shown.
 */
package com.bokecc.livemodule.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bokecc.livemodule.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 互动直播 -- 窗口拖动View
 */

public class TestPopupWindow implements View.OnClickListener {

    private Activity mContext;
    private RelativeLayout mFloatingLayout;
    /**
     * Raw screen coordinates of the previous touch event, used to turn each move into a pixel
     * delta.
     */
    private float lastX, lastY;
    private ImageView ivClose;
    private View mNowView;  // 当前view
    private AtomicBoolean isShow = new AtomicBoolean(false);
    private ImageView imageView;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Hides the close icon; posted with a delay after a drag ends and removed from the queue in
     * dismiss.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (ivClose != null) {
                ivClose.setVisibility(View.GONE);
            }
        }
    };

    public TestPopupWindow(Activity context) {
        mContext = context;

        mFloatingLayout = new RelativeLayout(mContext);
        mFloatingLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.darker_gray));
        mFloatingLayout.setTranslationX(0);
        // The panel starts at the left edge, a third of the way down; on a screen 1920 pixels tall
        // that is 640 pixels.
        mFloatingLayout.setTranslationY(getDeviceScreenHeight(mContext) / 3f);

        ivClose = new ImageView(mContext);
        ivClose.setImageResource(R.drawable.live_screen_close);
    }

    // 添加view
    public void addView(View nowView) {
        mNowView = nowView;
        if (mFloatingLayout != null) {
            // Inserted at index 0 so the close icon, added later in show, is drawn above the
            // content.
            mFloatingLayout.addView(nowView, 0);
        }
    }

    // 移除view
    public void removeNowView() {
        if (mFloatingLayout != null) {
            mFloatingLayout.removeView(mNowView);
        }
    }

    // 显示窗口
    @SuppressLint("ClickableViewAccessibility")
    public void show(View parent) {
        if (isShowing()) {
            return;
        }
        isShow.set(true);
        ViewGroup rootParent = (ViewGroup) mContext.getWindow().getDecorView().getRootView();
        // Removing first keeps addView from failing if the panel still has a parent from an
        // earlier show.
        rootParent.removeView(mFloatingLayout);

        // Fixed size of 150 by 200 dp; at a density of 2 that is 300 by 400 pixels.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(dp2px(mContext, 150), dp2px(mContext, 200));
        rootParent.addView(mFloatingLayout, layoutParam);
        mFloatingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        // 将点击重定向到浮窗
                        mFloatingLayout.performClick();
                        // Consuming the down event is what lets the later move and up events reach
                        // this listener.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        //超出边界判断
                        int dx = (int) (event.getRawX() - lastX);
                        int dy = (int) (event.getRawY() - lastY);
                        // The new position is the current position plus the finger's movement
                        // since the last event, then clamped so the panel stays fully on screen:
                        // on a screen 1080 pixels wide with a 300-pixel panel, an x of 900 becomes
                        // 780 and an x of -20 becomes 0.
                        float x = mFloatingLayout.getX() + dx;
                        float y = mFloatingLayout.getY() + dy;
                        if (x < 0) {
                            x = 0;
                        }
                        if (x > getDeviceScreenWidth(mContext) - mFloatingLayout.getWidth()) {
                            x = getDeviceScreenWidth(mContext) - mFloatingLayout.getWidth();
                        }
                        if (y < 0) {
                            y = 0;
                        }
                        if (y > getDeviceScreenHeight(mContext) - mFloatingLayout.getHeight()) {
                            y = getDeviceScreenHeight(mContext) - mFloatingLayout.getHeight();
                        }
                        mFloatingLayout.setTranslationX(x);
                        mFloatingLayout.setTranslationY(y);
                        // Reset the reference point so the next move adds only the new movement.
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        if (ivClose.getVisibility() == View.GONE) {
                            ivClose.setVisibility(View.VISIBLE);
                            return true;
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Hide the close icon 3000 ms after the gesture ends; each lift posts
                        // another copy, and the first one to run hides it.
                        handler.postDelayed(runnable, 3000);
                        return true;
                }
                return true;
            }
        });

        // 关闭x
        mFloatingLayout.removeView(ivClose);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp2px(mContext, 20), dp2px(mContext, 20));
        // Pins the icon to the panel's end edge; RelativeLayout keeps it at the top by default.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 1);
        mFloatingLayout.addView(ivClose, layoutParams);
        // The icon starts hidden on each show, and the first drag reveals it.
        ivClose.setVisibility(View.GONE);
        ivClose.setOnClickListener(this);
    }

    //消失
    public void dismiss() {
        handler.removeCallbacks(runnable);
        // Only a panel that is shown gets removed; any removal error is printed and the flag is
        // still cleared.
        if (mFloatingLayout != null && isShowing()) {
            try {
                ViewGroup rootParent = (ViewGroup) mContext.getWindow().getDecorView().getRootView();
                rootParent.removeView(mFloatingLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isShow.set(false);
        }

    }

    public boolean isShowing() {
        return isShow.get();
    }

    private int dp2px(Context context, float dpVal) {
        // Converts dp to pixels using the display density and truncates the result; 20 dp at a
        // density of 2.75 gives 55.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
    }

    // 屏幕高度
    private int getDeviceScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    // 屏幕宽度
    public static int getDeviceScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    @Override
    public void onClick(View v) {
        try {
            // Tapping the close icon detaches the panel and clears the shown flag, so a later show
            // can attach it again.
            ViewGroup rootParent = (ViewGroup) mContext.getWindow().getDecorView().getRootView();
            rootParent.removeView(mFloatingLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isShow.set(false);
    }
}
