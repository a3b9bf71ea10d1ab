/*
 * Wraps a plain Dialog used as a bottom sheet offering a purchase. The caller may set a title and
 * an OnPayClickListener, then calls showPopupWindow. The buy button closes the dialog before
 * notifying the listener, and cancel just closes it.
 */
package com.talrivel.saas.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.talrivel.saas.R;

/**
 * 课程需要购买(或已过期)时从底部弹出，点"立即购买"交给页面去下单
 */
public class CoursePayPop {

    private final Dialog dialog;
    private final TextView title;
    private OnPayClickListener onPayClickListener;

    public CoursePayPop(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_course_pay);
        // Kept as a field so setTitle can change the text at any time after construction,
        // including while the dialog is shown.
        title = dialog.findViewById(R.id.pop_course_pay_title);
        dialog.findViewById(R.id.pop_course_pay_buy).setOnClickListener(v -> {
            // The dialog is dismissed first, so the listener runs with the sheet already gone.
            dialog.dismiss();
            if (onPayClickListener != null) {
                onPayClickListener.onPayClick();
            }
        });
        dialog.findViewById(R.id.pop_course_pay_cancel).setOnClickListener(v -> dialog.dismiss());
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setOnPayClickListener(OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    public void showPopupWindow() {
        Window window = dialog.getWindow();
        if (window != null) {
            // Gravity and width are set on each show, placing the dialog at the bottom edge at
            // full screen width with its own content height.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public interface OnPayClickListener {
        void onPayClick();
    }
}
