/*
 * A bottom-sliding input dialog. newInstance stores the hint in the fragment arguments, and
 * initComponent reads it back into the EditText and wires the send button. Sending trims the text
 * and rejects an empty result with a toast while staying open; otherwise it calls the
 * OnSendListener and closes.
 */
package com.talrivel.saas.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseDialogFragment;

/**
 * 从底部弹出的输入框（评论、回复）：参数 "hint" 是提示文字；内容为空时提示"请输入内容"，
 * 否则把去掉首尾空白的内容交给 {@link OnSendListener} 并关闭。
 */
public class InputTextDialog extends BaseDialogFragment {

    private OnSendListener onSendListener;

    public static InputTextDialog newInstance(String hint) {
        InputTextDialog dialog = new InputTextDialog();
        Bundle bundle = new Bundle();
        // The hint is kept in the arguments rather than a field, so it is restored when the system
        // recreates the fragment.
        bundle.putString("hint", hint);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_input_text;
    }

    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {
        EditText edit = view.findViewById(R.id.input_text_edit);
        if (getArguments() != null) {
            // A missing "hint" key falls back to an empty hint.
            edit.setHint(getArguments().getString("hint", ""));
        }
        view.findViewById(R.id.input_text_send).setOnClickListener(v -> {
            // The text is trimmed before the check, so "  hi " is sent as "hi" and input of only
            // spaces counts as empty.
            String text = edit.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(requireActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            if (onSendListener != null) {
                onSendListener.onSend(text);
            }
            // The dialog closes even with no listener registered, discarding the text.
            cancel();
        });
    }

    @Override
    protected int setAnimation() {
        return ANIMATION_BOTTOM;
    }

    /**
     * 点了发送
     */
    public interface OnSendListener {
        void onSend(String text);
    }
}
