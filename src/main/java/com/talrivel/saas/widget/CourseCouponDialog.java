/*
 * Shows a bottom sheet of course coupons and reports which coupon the user wants to claim.
 * setCouponData supplies the data and creates the adapter, so it must be called before the view is
 * built. initComponent attaches that adapter and passes item taps to OnTakeCouponListener with the
 * coupon id. The dialog never marks a coupon as received itself; the claimed look appears only
 * after data with isReceive true is passed to setCouponData again.
 */
package com.talrivel.saas.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseDialogFragment;
import com.talrivel.saas.entity.CourseCouponEntity;
import com.talrivel.saas.util.ToastUtil;

import java.util.List;

/**
 * 课程优惠卷弹框
 */
public class CourseCouponDialog extends BaseDialogFragment {


    private static class DataAdapter extends BaseQuickAdapter<CourseCouponEntity.EntityBean, BaseViewHolder> {

        public DataAdapter() {
            super(R.layout.item_course_coupon);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseCouponEntity.EntityBean data) {

            // The threshold line is built from the minimum amount; for example, 100 produces
            // "消费满100元时可用".
            helper.setText(R.id.tv_coupon_range, "消费满" + data.getMinAmount() + "元时可用");
            /*1-限时  其他-永久**/
            if (data.getTimeType() == 1) {
                helper.setText(R.id.tv_coupon_time, "有效期：" + data.getEndTime());
            } else {
                helper.setText(R.id.tv_coupon_time, "有效期：永久");
            }
            /*1-折扣  其他-代金券**/
            if (data.getType() == 1) {
                helper.setVisible(R.id.tv_coupon_RMB, false);
                helper.setText(R.id.tv_coupon_type, "折扣券");
                // Discount coupons hide the currency mark and add 折 to the limit value, so 8 shows
                // "8折". Vouchers show the bare value next to the currency mark.
                helper.setText(R.id.tv_coupon_price, data.getLimitAtion() + "折");

            } else {
                helper.setVisible(R.id.tv_coupon_RMB, true);
                helper.setText(R.id.tv_coupon_type, "代金券");
                helper.setText(R.id.tv_coupon_price, data.getLimitAtion());

            }

            // The button label, text color and background all follow isReceive, so a row changes
            // state only when its data changes.
            if (data.isReceive()) {
                helper.setText(R.id.tv_take_coupon, "领取成功");
                helper.setTextColor(R.id.tv_take_coupon, mContext.getResources().getColor(R.color.col_B7B7B7));
                helper.setBackgroundRes(R.id.tv_take_coupon, R.drawable.solid_round_f0f0f0);
            } else {
                helper.setText(R.id.tv_take_coupon, "立即领取");
                helper.setTextColor(R.id.tv_take_coupon, mContext.getResources().getColor(R.color.white));
                helper.setBackgroundRes(R.id.tv_take_coupon, R.drawable.solid_round_f55a5a);
            }
        }

    }

    private DataAdapter dataAdapter;

    private OnTakeCouponListener onTakeCouponListener;

    public CourseCouponDialog() {
    }

    @Override
    protected int setContentView() {
        // getDialog() must already be non-null when this hook runs. The window gets its bottom
        // animation and bottom gravity before the layout id is returned.
        Window window = getDialog().getWindow();
        //设置窗口弹出动画
        window.setWindowAnimations(R.style.BottomAnimationsDialogTheme);
        //设置对话框的位置：下方
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        return R.layout.layout_course_coupon_dialog;
    }

    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.coupon_list_view);
        ImageView imageView = (ImageView) view.findViewById(R.id.couponDialogClose);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // dataAdapter is null here unless setCouponData was called earlier, and the listener
        // registration on the next line needs it.
        recyclerView.setAdapter(dataAdapter);
        // Tapping a coupon that is already received only shows a toast. Otherwise the coupon id
        // goes to the listener, and the tap is ignored if no listener is set.
        dataAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view1, int position) -> {
            CourseCouponEntity.EntityBean item = (CourseCouponEntity.EntityBean) dataAdapter.getItem(position);
            if (item != null) {
                if (item.isReceive()) {
                    ToastUtil.showShort("您已经领取过了");
                } else {
                    if (onTakeCouponListener != null) {
                        onTakeCouponListener.onTakeCoupon(item.getId());
                    }
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
    }

    public void setCouponData(List<CourseCouponEntity.EntityBean> entityBeans) {
        // The adapter is reused across calls, so a refresh after a claim replaces the list in
        // place.
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter();
        }
        dataAdapter.setNewData(entityBeans);
    }

    public void setOnTakeCouponListener(OnTakeCouponListener listener) {
        this.onTakeCouponListener = listener;
    }

    public interface OnTakeCouponListener {
        void onTakeCoupon(String couponId);
    }

    @Override
    protected boolean setCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int setStyle() {
        return R.style.CouponDialogTheme;
    }
}
