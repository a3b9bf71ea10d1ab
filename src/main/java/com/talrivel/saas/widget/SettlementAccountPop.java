/*
 * Shows a full-screen, focusable popup that reports a submitted settlement. showPopupWindow writes
 * the amount and account into the info text and centres the popup on the activity, and the confirm
 * button closes it before calling the listener.
 */
package com.talrivel.saas.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.adapter.SettlenmentCenterAdapter;
import com.talrivel.saas.entity.SettlementIncomeEntity;

/**
 * 结算申请已提交：显示金额和收款账户，"我知道了"关闭并通知监听者。
 */
public class SettlementAccountPop extends PopupWindow {

    private final Activity activity;
    private OnKnowClickListener onKnowClickListener;

    public SettlementAccountPop(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_settlement_account, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        getContentView().findViewById(R.id.pop_settlement_know).setOnClickListener(v -> {
            // Closing comes first, so the listener runs with the popup already gone.
            dismiss();
            if (onKnowClickListener != null) {
                onKnowClickListener.onKnowClick();
            }
        });
    }

    public void setOnOnKnowClickListener(OnKnowClickListener onKnowClickListener) {
        this.onKnowClickListener = onKnowClickListener;
    }

    /** 显示这次结算的金额和账户，在页面中间弹出 */
    public void showPopupWindow(SettlementIncomeEntity entity) {
        TextView info = getContentView().findViewById(R.id.pop_settlement_info);
        // The text has two lines, amount then account; example: a price of 120.5 gives 结算金额
        // ¥120.5, followed by whatever SettlenmentCenterAdapter.account returns for the same
        // entity.
        info.setText("结算金额 ¥" + entity.getEntity().getPrice() + "\n" + SettlenmentCenterAdapter.account(entity.getEntity()));
        // The text is filled even when the activity is finishing; only the showing is skipped.
        if (!activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public interface OnKnowClickListener {
        void onKnowClick();
    }
}
