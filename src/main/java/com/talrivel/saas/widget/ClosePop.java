/*
 * A notice popup with a single acknowledge button, shown in the screen centre. That button and a
 * tap on the dim area both close it, and no callback is reported to the caller.
 */
package com.talrivel.saas.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talrivel.saas.R;

/**
 * 推广中心已关闭的提示，点“知道了”或空白处关闭。
 */
public class ClosePop extends PopupWindow {

    private final Activity activity;

    public ClosePop(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_close, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        View content = getContentView();
        content.findViewById(R.id.pop_dim).setOnClickListener(v -> dismiss());
        content.findViewById(R.id.pop_close_confirm).setOnClickListener(v -> dismiss());
    }

    /** 在页面正中弹出 */
    public void showPopupWindow() {
        // Nothing is shown when the activity is null or finishing, so calling this late in the
        // activity's life is a no-op.
        if (activity != null && !activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
