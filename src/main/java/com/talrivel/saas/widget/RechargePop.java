/*
 * Builds a bottom sheet of fixed recharge amounts inside a full-screen popup. The constructor
 * fills a grid with one tappable cell per entry of AMOUNTS, and a tap closes the popup and then
 * hands that amount to the listener. Tapping the dimmed area or cancel only closes it.
 */
package com.talrivel.saas.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrivel.saas.R;

/**
 * 选择充值金额：从底部弹出几档金额，点一档即把金额（元）交给监听者并关闭。
 */
public class RechargePop extends PopupWindow {

    /** 可选的充值金额（元） */
    static final double[] AMOUNTS = {50, 100, 200, 500, 1000, 2000};

    private final Activity activity;
    private OnRechargeItemClickLister onRechargeItemClickLister;

    public RechargePop(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_recharge, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        // The background is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        View content = getContentView();
        content.findViewById(R.id.pop_dim).setOnClickListener(v -> dismiss());
        content.findViewById(R.id.pop_recharge_cancel).setOnClickListener(v -> dismiss());
        GridLayout grid = content.findViewById(R.id.pop_recharge_grid);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, activity.getResources().getDisplayMetrics());
        // Cell width is the screen width minus twelve margins, split into three; example: 1080 px
        // wide at density 3 gives a margin of 15, so (1080 - 180) / 3 = 300 px per cell.
        int width = (activity.getResources().getDisplayMetrics().widthPixels - margin * 12) / 3;
        for (double amount : AMOUNTS) {
            TextView item = new TextView(activity);
            // The cast drops the fraction for the label only, so 50.0 shows as 50元 while the
            // listener still gets the double.
            item.setText((long) amount + "元");
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setTextColor(activity.getResources().getColor(R.color.main_color));
            item.setBackgroundResource(R.drawable.shell_amount_bg);
            // Each loop pass has its own amount variable, so every cell reports its own value.
            item.setOnClickListener(v -> {
                dismiss();
                if (onRechargeItemClickLister != null) {
                    onRechargeItemClickLister.onRechargeItemClick(amount);
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = width;
            lp.height = height;
            lp.setMargins(margin, margin, margin, margin);
            grid.addView(item, lp);
        }
    }

    /**
     * Only one listener is held; a later call replaces it.
     */
    public void setOnRechargeItemClickLister(OnRechargeItemClickLister onRechargeItemClickLister) {
        this.onRechargeItemClickLister = onRechargeItemClickLister;
    }

    /** 从 parent 所在窗口的底部弹出 */
    public void showPopupWindow(View parent) {
        // Nothing is shown while the activity is finishing; the call then does nothing.
        if (!activity.isFinishing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public interface OnRechargeItemClickLister {
        void onRechargeItemClick(double price);
    }
}
