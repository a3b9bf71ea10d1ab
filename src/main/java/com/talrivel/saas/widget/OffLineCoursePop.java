/*
 * Shows a full-screen, focusable popup over the activity's decor view and, when its finish button
 * is tapped, closes it and then calls the listener. The finishing flag and backPressEnable
 * together decide in dismiss whether a close request is honoured, so the back key and outside taps
 * can be blocked while the button still works.
 */
package com.talrivel.saas.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talrivel.saas.R;

/**
 * 课程已下架的提示，盖住整个页面。点“返回”关闭提示并交给 OnFinishClickListener(详情页会关掉自己)。
 * setBackPressEnable(false) 之后，返回键和点空白处都关不掉它，只能点“返回”。
 */
public class OffLineCoursePop extends PopupWindow {

    public interface OnFinishClickListener {
        void onFinishClick();
    }

    private final Activity activity;
    private boolean backPressEnable = true;
    /**
     * Set once the finish button is tapped and never cleared, so every later dismiss call goes
     * through.
     */
    private boolean finishing;
    private OnFinishClickListener onFinishClickListener;

    public OffLineCoursePop(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_offline_course, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        getContentView().findViewById(R.id.pop_offline_finish).setOnClickListener(v -> {
            // Must be set before dismiss, otherwise a blocked popup would ignore its own finish
            // button.
            finishing = true;
            dismiss();
            if (onFinishClickListener != null) {
                onFinishClickListener.onFinishClick();
            }
        });
    }

    /** 返回键、点空白处能否关闭提示 */
    public void setBackPressEnable(boolean enable) {
        this.backPressEnable = enable;
        setOutsideTouchable(enable);
    }

    public void setOnFinishClickListener(OnFinishClickListener listener) {
        this.onFinishClickListener = listener;
    }

    /** 在页面正中弹出 */
    public void showPopupWindow() {
        if (activity != null && !activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void dismiss() {
        // 返回键和点外面也走这里：不允许时忽略，页面关闭时照常关掉
        if (!backPressEnable && !finishing && activity != null && !activity.isFinishing()) {
            // Example: after setBackPressEnable(false), a back press on a live activity returns
            // here and the popup stays.
            return;
        }
        super.dismiss();
    }
}
