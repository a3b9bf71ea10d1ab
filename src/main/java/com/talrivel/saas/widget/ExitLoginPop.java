/*
 * A centred confirmation popup for logging out. The caller sets an OnExitClickListener and calls
 * showPopupWindow, and it must call dismiss itself after handling the confirm tap, because only
 * the dim area and the cancel button close the popup.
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
 * 退出登录的确认框。点“退出登录”只通知监听者，由监听者退出后自行关闭；点“取消”或点空白处关闭。
 */
public class ExitLoginPop extends PopupWindow {

    private final Activity activity;
    private OnExitClickListener onExitClickListener;

    public ExitLoginPop(Activity activity) {
        // The window is full-screen and focusable, and the dim view inside the layout covers
        // everything outside the dialog card, turning a tap there into dismiss().
        super(LayoutInflater.from(activity).inflate(R.layout.pop_exit_login, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        // A fully transparent background lets only the layout's dim view tint the screen.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        View content = getContentView();
        content.findViewById(R.id.pop_dim).setOnClickListener(v -> dismiss());
        content.findViewById(R.id.pop_exit_cancel).setOnClickListener(v -> dismiss());
        content.findViewById(R.id.pop_exit_confirm).setOnClickListener(v -> {
            // With no listener registered, the confirm button does nothing and the popup stays
            // open.
            if (onExitClickListener != null) {
                onExitClickListener.onExitClick();
            }
        });
    }

    public void setOnExitClickListener(OnExitClickListener onExitClickListener) {
        this.onExitClickListener = onExitClickListener;
    }

    /** 在页面正中弹出 */
    public void showPopupWindow() {
        // Nothing is shown once the activity is finishing.
        if (!activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public interface OnExitClickListener {
        void onExitClick();
    }
}
