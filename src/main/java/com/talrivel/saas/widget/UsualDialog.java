/*
 * Shows a message with up to two buttons. Callers set the text, listeners and colour resources
 * before showing, and initComponent reads those fields once when the view is built. setButton
 * hides a button without text and otherwise wires it to close the dialog and then run its
 * listener. Its result decides whether the divider between the buttons shows.
 */
package com.talrivel.saas.widget;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseDialogFragment;

/**
 * 通用的提示框：一段提示文字，一个或两个按钮。没有设置文字的按钮不显示；点按钮先关闭弹框，
 * 再执行按钮的操作（可以为 null）。
 */
public class UsualDialog extends BaseDialogFragment {

    /** 按钮的操作 */
    public interface OnUsualClickListener {
        void onClick();
    }

    private String message;
    private String negativeText;
    private String positiveText;
    private OnUsualClickListener negativeListener;
    private OnUsualClickListener positiveListener;
    /**
     * Colour resource ids; 0, the default, keeps the colour from the layout.
     */
    private int negativeColor;
    private int positiveColor;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnNegativeClickListener(String text, OnUsualClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
    }

    public void setOnPositiveClickListener(String text, OnUsualClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }

    /** 左边按钮的文字颜色（颜色资源） */
    public void setNegativeColor(int colorRes) {
        this.negativeColor = colorRes;
    }

    /** 右边按钮的文字颜色（颜色资源） */
    public void setPositiveColor(int colorRes) {
        this.positiveColor = colorRes;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_usual;
    }

    @Override
    protected int setAnimation() {
        return ANIMATION_CENTER;
    }

    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {
        TextView messageView = view.findViewById(R.id.usual_dialog_message);
        TextView negativeView = view.findViewById(R.id.usual_dialog_negative);
        TextView positiveView = view.findViewById(R.id.usual_dialog_positive);
        // A null message leaves the message view empty.
        messageView.setText(message);
        boolean hasNegative = setButton(negativeView, negativeText, negativeColor, negativeListener);
        boolean hasPositive = setButton(positiveView, positiveText, positiveColor, positiveListener);
        // Example: with only a positive button set, hasNegative is false, so the divider is hidden
        // and one button remains.
        view.findViewById(R.id.usual_dialog_divider).setVisibility(hasNegative && hasPositive ? View.VISIBLE : View.GONE);
    }

    private boolean setButton(TextView button, String text, int colorRes, OnUsualClickListener listener) {
        // Null and empty text both hide the button, whatever listener was given.
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return false;
        }
        button.setText(text);
        if (colorRes != 0) {
            button.setTextColor(ContextCompat.getColor(requireContext(), colorRes));
        }
        button.setOnClickListener(v -> {
            // Closing comes first, so the listener runs with the dialog already gone.
            cancel();
            if (listener != null) {
                listener.onClick();
            }
        });
        return true;
    }
}
