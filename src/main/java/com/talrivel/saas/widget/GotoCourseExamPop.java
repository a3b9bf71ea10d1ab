/*
 * A bottom-sheet Dialog asking whether to go to a chapter test. The caller sets an
 * OnGotoCourseExamClickListener and calls showPopupWindow. Cancel closes the dialog, but the go
 * button only notifies the listener, so the caller closes the sheet with dismiss() when it acts.
 */
package com.talrivel.saas.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.talrivel.saas.R;

/**
 * "下一节"是章节测试时弹出，问是否去做测试
 */
public class GotoCourseExamPop {

    private final Dialog dialog;
    private OnGotoCourseExamClickListener onGotoCourseExamClickListener;

    public GotoCourseExamPop(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_goto_course_exam);
        dialog.findViewById(R.id.pop_goto_exam_go).setOnClickListener(v -> {
            // With no listener, the go button has no effect and the dialog stays up.
            if (onGotoCourseExamClickListener != null) {
                onGotoCourseExamClickListener.onGotoCourseExamClick();
            }
        });
        dialog.findViewById(R.id.pop_goto_exam_cancel).setOnClickListener(v -> dialog.dismiss());
    }

    public void setOnGotoCourseExamClickListener(OnGotoCourseExamClickListener listener) {
        this.onGotoCourseExamClickListener = listener;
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

    /**
     * Public so the listener's owner can close the sheet after handling the go tap.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnGotoCourseExamClickListener {
        void onGotoCourseExamClick();
    }
}
