/*
 * A full-screen bottom sheet for picking a gender. The constructor inflates the layout and wires
 * every button, and the caller registers an OnSexClickListener and then calls showPopupWindow. The
 * dim area and the cancel button close the sheet themselves, while the three option buttons only
 * report a number and leave the sheet open.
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
 * 修改性别：从底部弹出男、女、保密，点一项即把性别（0 保密，1 男，2 女）交给监听者；关闭由监听者决定。
 */
public class ChangeSexPop extends PopupWindow {

    private final Activity activity;
    private OnSexClickListener onSexClickListener;

    public ChangeSexPop(Activity activity) {
        // The window spans the whole screen, so the layout's own dim view receives taps outside
        // the panel. The last argument makes the popup focusable so it takes key input.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_change_sex, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        // A fully transparent background means only the layout's own dim view tints the screen.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        View content = getContentView();
        content.findViewById(R.id.pop_sex_dim).setOnClickListener(v -> dismiss());
        content.findViewById(R.id.pop_sex_cancel).setOnClickListener(v -> dismiss());
        // The array index is the reported value: pop_sex_0 reports 0, pop_sex_1 reports 1 and
        // pop_sex_2 reports 2, so reordering this array changes what each button sends.
        int[] ids = {R.id.pop_sex_0, R.id.pop_sex_1, R.id.pop_sex_2};
        for (int gender = 0; gender < ids.length; gender++) {
            // Copy into a per-iteration local because the lambda may only capture an effectively
            // final variable.
            int chosen = gender;
            content.findViewById(ids[gender]).setOnClickListener(v -> {
                if (onSexClickListener != null) {
                    onSexClickListener.onSexClick(chosen);
                }
            });
        }
    }

    public void setOnSexClickListener(OnSexClickListener onSexClickListener) {
        this.onSexClickListener = onSexClickListener;
    }

    /** 从页面底部弹出 */
    public void showPopupWindow() {
        // Nothing is shown once the activity is finishing, so a late call is a no-op.
        if (!activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public interface OnSexClickListener {
        void onSexClick(int gender);
    }
}
