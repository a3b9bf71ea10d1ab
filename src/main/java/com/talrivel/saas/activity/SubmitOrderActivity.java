/*
 * Drives checkout in two modes: a new order, where shopData is built from the item id and order
 * type and getOrderData leads to showDataSuccess and price refreshes, and pay-again, where
 * ORDER_NUM_KEY leads to payAgain and showPayAgain. Both modes also call queryPayType so disabled
 * payment methods are hidden. The price and balance fields are shared state that showPrice, the
 * balance button and the recharge amount all read, and choosePay keeps the three payment
 * checkboxes exclusive. Paying either goes straight to toSureOrder (pay-again) or through
 * createAppOrder and showCreatOrderData, which also ends in toSureOrder.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.adapter.MyOrderChildAdapter;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.SubmitOrderContract;
import com.talrivel.saas.entity.CreatOrderEntity;
import com.talrivel.saas.entity.GoToPayEntity;
import com.talrivel.saas.entity.PayAgainEnity;
import com.talrivel.saas.entity.PaySuccessEntity;
import com.talrivel.saas.entity.QueryPayTypeEntity;
import com.talrivel.saas.entity.RefreshPriceEntity;
import com.talrivel.saas.entity.SubmitOrderEntity;
import com.talrivel.saas.presenter.SubmitOrderPresenter;
import com.talrivel.saas.util.Constant;

import java.io.Serializable;
import java.util.List;

/**
 * 提交订单：课程（COURSEID）、会员（MEMBER_ID_KEY）、试卷（EXAM_TRUE_ID），按 ORDER_TYPE_KEY；
 * 带 ORDER_NUM_KEY 时是未支付订单的重新支付。显示商品和价格、会员价、促销活动、优惠券、余额，
 * 选择支付方式（支付宝、微信、余额）后创建订单，到确认支付页支付。
 */
public class SubmitOrderActivity extends BaseActivity<SubmitOrderPresenter, SubmitOrderEntity> implements SubmitOrderContract.View {

    @BindView(R.id.commodity_name)
    TextView commodityName;
    @BindView(R.id.commodity_price)
    TextView commodityPrice;
    @BindView(R.id.commodity_price_1)
    TextView commodityPrice1;
    @BindView(R.id.commodity_price_2)
    TextView commodityPrice2;
    @BindView(R.id.pay_alipay_ckb)
    CheckBox payAlipayCkb;
    @BindView(R.id.pay_wechat_ckb)
    CheckBox payWechatCkb;
    @BindView(R.id.pay_account_banlance)
    TextView payAccountBanlance;
    @BindView(R.id.pay_account_ckb)
    CheckBox payAccountCkb;
    @BindView(R.id.commodity_price_3)
    TextView commodityPrice3;
    @BindView(R.id.activity_submit_order)
    LinearLayout activitySubmitOrder;
    @BindView(R.id.pay_account_recharge_btn)
    LinearLayout payAccountRechargeBtn;
    @BindView(R.id.has_coupon)
    TextView hasCoupon;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.member_price)
    TextView memberPrice;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.order_toolbar)
    Toolbar orderToolbar;
    @BindView(R.id.pay_coupon_btn)
    RelativeLayout payCouponBtn;
    @BindView(R.id.has_activity)
    TextView hasActivity;
    @BindView(R.id.pay_activity_btn)
    RelativeLayout payActivityBtn;
    @BindView(R.id.again_pay_recyclerView)
    RecyclerView againPayRecyclerView;
    @BindView(R.id.single_rl)
    RelativeLayout singleRl;
    @BindView(R.id.submit_order_title)
    TextView submitOrderTitle;
    @BindView(R.id.pay_alipay_btn)
    LinearLayout payAlipayBtn;
    @BindView(R.id.pay_wechat_btn)
    LinearLayout payWechatBtn;
    @BindView(R.id.member_layout)
    LinearLayout memberLayout;

    /**
     * The coupon page must answer with result code 702 for its choice to be applied in
     * onActivityResult.
     */
    private static final int REQUEST_COUPON = 701;
    /**
     * Stays null in pay-again mode and is passed on to the confirm page as null in that case.
     */
    private String orderType;
    /**
     * Has the form id-type-1, for example course id 25 gives "25-<type>-1"; null in pay-again
     * mode.
     */
    private String shopData;
    /** 重新支付的订单号，新下单时为 null */
    private String againOrderNo;
    /**
     * Null until showDataSuccess and never set in pay-again mode, so the coupon button then does
     * nothing.
     */
    private List<SubmitOrderEntity.EntityBean.CouponCodeListBean> couponCodeList;
    private SubmitOrderEntity.EntityBean.ActivityBean activity;
    /** 参加的促销活动 id，不参加时为 null */
    private String activityId;
    /**
     * Null until a coupon is picked; null is sent as is to price refreshes and order creation.
     */
    private String couponCode;
    /**
     * Compared with price both when choosing balance payment and in showPrice, which drops balance
     * payment once it no longer covers the price.
     */
    private double balance;
    /** 当前要付的钱 */
    private double price;

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @Override
    public SubmitOrderPresenter getPresenter() {
        return new SubmitOrderPresenter(this);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.order_scroll);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        // Defaults before any data arrives: no discount shown and Alipay preselected.
        tv1.setText("无优惠");
        tv2.setVisibility(View.GONE);
        commodityPrice1.setVisibility(View.GONE);
        payAlipayCkb.setChecked(true);
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // Extras may be missing, in which case this is a new order.
        againOrderNo = extras == null ? null : extras.getString(Constant.ORDER_NUM_KEY);
        if (againOrderNo != null) {
            submitOrderTitle.setText("继续支付");
            mPresenter.payAgain(againOrderNo);
        } else {
            orderType = extras == null ? null : extras.getString(Constant.ORDER_TYPE_KEY);
            // Member orders take MEMBER_ID_KEY, exam orders EXAM_TRUE_ID, anything else COURSEID,
            // and 0 when there are no extras.
            int id = Constant.ORDER_MEMBER.equals(orderType) ? extras.getInt(Constant.MEMBER_ID_KEY)
                    : Constant.ORDER_EXAM.equals(orderType) ? extras.getInt(Constant.EXAM_TRUE_ID)
                    : extras == null ? 0 : extras.getInt(Constant.COURSEID);
            shopData = id + "-" + orderType + "-1";
            mPresenter.getOrderData(shopData);
        }
        // Runs in both modes, so payment methods the shop has not enabled are hidden either way.
        mPresenter.queryPayType();
    }

    @Override
    protected void reloadActivity() {
        initData();
    }

    @Override
    public void showDataSuccess(SubmitOrderEntity entity) {
        SubmitOrderEntity.EntityBean bean = entity.getEntity();
        commodityName.setText(bean.getShopName());
        // The sum price is the original total; the amount to pay goes through showPrice below.
        commodityPrice.setText("¥" + bean.getOrderPrice().getSumPrice());
        // The member price row is hidden unless the member price is above 0.
        memberLayout.setVisibility(bean.getOrderPrice().getMemberPrice() > 0 ? View.VISIBLE : View.GONE);
        memberPrice.setText("¥" + bean.getOrderPrice().getMemberPrice());
        couponCodeList = bean.getCouponCodeList();
        // For example three coupons show "3张可用"; a null or empty list shows no coupons.
        hasCoupon.setText(couponCodeList == null || couponCodeList.isEmpty() ? "无可用优惠券" : couponCodeList.size() + "张可用");
        balance = bean.getBalance();
        payAccountBanlance.setText("¥" + balance);
        // Shows the server's real price first; with an activity the refresh below may replace it.
        showPrice(bean.getOrderPrice().getRealPrice());
        activity = bean.getActivity();
        if (activity != null) {
            // 有促销活动时默认参加
            activityId = String.valueOf(activity.getId());
            hasActivity.setText(activity.getTitle());
            // The activity is joined by default, so prices are recomputed with it and no coupon;
            // the reply comes back in showRefreshPriceData.
            mPresenter.getCommodityPrice(shopData, activityId, null);
        }
    }

    /**
     * Every price change goes through here so price and both labels stay in step, and so balance
     * payment is dropped when it no longer covers the price: with balance 50 and price 80 the
     * choice switches to Alipay.
     */
    private void showPrice(double realPrice) {
        price = realPrice;
        commodityPrice2.setText(String.valueOf(realPrice));
        commodityPrice3.setText(String.valueOf(realPrice));
        if (payAccountCkb.isChecked() && balance < price) {
            choosePay(payAlipayCkb);
        }
    }

    @Override
    public void showRefreshPriceData(RefreshPriceEntity entity) {
        // A discount counts only when it is above 0; the amount label is shown only then, while
        // tv2 is made visible either way.
        boolean discounted = entity.getEntity().getSumDiscountPrice() > 0;
        tv1.setText(discounted ? "已优惠: " : "无优惠");
        tv2.setVisibility(View.VISIBLE);
        commodityPrice1.setVisibility(discounted ? View.VISIBLE : View.GONE);
        commodityPrice1.setText(String.valueOf(entity.getEntity().getSumDiscountPrice()));
        showPrice(entity.getEntity().getSumRealPrice());
    }

    /** 重新支付：显示订单里的商品、余额和要付的钱，不再选优惠券和活动 */
    @Override
    public void showPayAgain(PayAgainEnity enity) {
        // Pay-again hides the single item row and the coupon and activity buttons, so couponCode
        // and activityId stay null.
        singleRl.setVisibility(View.GONE);
        payCouponBtn.setVisibility(View.GONE);
        payActivityBtn.setVisibility(View.GONE);
        againPayRecyclerView.setVisibility(View.VISIBLE);
        againPayRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        againPayRecyclerView.setAdapter(new MyOrderChildAdapter(R.layout.item_my_order_child_list, enity.getEntity().getOrderDetailsList(), true));
        balance = enity.getEntity().getBalance();
        payAccountBanlance.setText("¥" + balance);
        showPrice(enity.getEntity().getRealPrice());
    }

    /** 店铺没开的支付方式不显示 */
    @Override
    public void showPayType(QueryPayTypeEntity entity) {
        payAlipayBtn.setVisibility(entity.getEntity().isAlipay() ? View.VISIBLE : View.GONE);
        payWechatBtn.setVisibility(entity.getEntity().isWeixin() ? View.VISIBLE : View.GONE);
        findViewById(R.id.pay_account_btn).setVisibility(entity.getEntity().isAccount() ? View.VISIBLE : View.GONE);
        // Only when Alipay is disabled and still selected does the choice move, to WeChat if
        // enabled, otherwise to nothing, leaving the user to pick before paying.
        if (!entity.getEntity().isAlipay() && payAlipayCkb.isChecked()) {
            choosePay(entity.getEntity().isWeixin() ? payWechatCkb : null);
        }
    }

    /** 三种支付方式只选一种；null 表示都不选 */
    private void choosePay(CheckBox chosen) {
        // Compares by reference, so passing null unchecks all three.
        payAlipayCkb.setChecked(chosen == payAlipayCkb);
        payWechatCkb.setChecked(chosen == payWechatCkb);
        payAccountCkb.setChecked(chosen == payAccountCkb);
    }

    @OnClick({R.id.pay_account_recharge_btn, R.id.pay_coupon_btn, R.id.pay_activity_btn, R.id.pay_alipay_btn, R.id.pay_wechat_btn,
            R.id.order_back, R.id.pay_account_btn, R.id.pay_now_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_back:
                finish();
                break;
            case R.id.pay_alipay_btn:
                choosePay(payAlipayCkb);
                break;
            case R.id.pay_wechat_btn:
                choosePay(payWechatCkb);
                break;
            case R.id.pay_account_btn:
                // Checks against the current price; with price 80 and balance 50 the toast shows
                // and the selection is unchanged.
                if (balance < price) {
                    showShortToast("余额不足，请先充值");
                } else {
                    choosePay(payAccountCkb);
                }
                break;
            case R.id.pay_account_recharge_btn:
                Bundle recharge = new Bundle();
                // Recharges the shortfall rounded up, at least 1: price 80.5 and balance 50 give
                // ceil(30.5) = 31, and a balance that already covers the price gives 1.
                recharge.putDouble(Constant.RECHARGE_PRICE, Math.max(1, Math.ceil(price - balance)));
                startActivity(RechargeActivity.class, recharge);
                break;
            case R.id.pay_coupon_btn:
                if (couponCodeList != null && !couponCodeList.isEmpty()) {
                    Bundle bundle = new Bundle();
                    // Hands the current coupon list to the coupon page; its choice comes back in
                    // onActivityResult.
                    bundle.putSerializable(Constant.ORDER_TO_COUPON_DATA, (Serializable) couponCodeList);
                    startActivityForResult(OrderCouponActivity.class, bundle, REQUEST_COUPON);
                }
                break;
            case R.id.pay_activity_btn:
                if (activity != null) {
                    // Toggles taking part: a set id becomes null and null becomes the activity's
                    // id, then prices are recomputed with the current coupon kept.
                    activityId = activityId == null ? String.valueOf(activity.getId()) : null;
                    hasActivity.setText(activityId == null ? "不参加" : activity.getTitle());
                    mPresenter.getCommodityPrice(shopData, activityId, couponCode);
                }
                break;
            case R.id.pay_now_btn:
                // Checks account, then WeChat, then Alipay; choosePay keeps at most one checked,
                // so the order matters only if none is.
                String payType = payAccountCkb.isChecked() ? Constant.ORDER_ACCOUNT_TYPE
                        : payWechatCkb.isChecked() ? Constant.WEIXIN_TYPE
                        : payAlipayCkb.isChecked() ? Constant.ALIPAY_TYPE : null;
                if (payType == null) {
                    showShortToast("请选择支付方式");
                } else if (againOrderNo != null) {
                    toSureOrder(againOrderNo, payType, price);
                } else {
                    // Not taking part in an activity is sent as "0" rather than null.
                    mPresenter.createAppOrder(payType, shopData, activityId == null ? "0" : activityId, couponCode);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies the chosen coupon code and name, then recomputes the price with the current
        // activity choice.
        if (requestCode == REQUEST_COUPON && resultCode == 702) {
            couponCode = data.getStringExtra(Constant.COUPON_CODE);
            hasCoupon.setText(data.getStringExtra(Constant.COUPON_NAME));
            mPresenter.getCommodityPrice(shopData, activityId, couponCode);
        }
    }

    @Override
    public void showCreatOrderData(CreatOrderEntity entity) {
        // The pay type is read again from the checkboxes when the order comes back, falling back
        // to Alipay, and the price is the one the server gave the created order.
        toSureOrder(entity.getEntity().getOrderNo(), payAccountCkb.isChecked() ? Constant.ORDER_ACCOUNT_TYPE
                : payWechatCkb.isChecked() ? Constant.WEIXIN_TYPE : Constant.ALIPAY_TYPE, entity.getEntity().getRealPrice());
    }

    /**
     * Carries the order number, pay type, shopData, price and order type to the confirm page;
     * shopData and orderType are null in pay-again mode.
     */
    private void toSureOrder(String orderNo, String payType, double realPrice) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.ORDER_NUM_KEY, orderNo);
        bundle.putString(Constant.PAY_TYPE, payType);
        bundle.putString(Constant.SHOP_DATA, shopData);
        bundle.putDouble(Constant.ORDER_PRICE_KEY, realPrice);
        bundle.putString(Constant.ORDER_TYPE_KEY, orderType);
        startActivity(SureOrderActivity.class, bundle);
        // Closes this page so going back from the confirm page does not return to an already
        // submitted order.
        finish();
    }

    /**
     * Left empty: this page hands over to SureOrderActivity before any payment result arrives.
     */
    @Override
    public void showPayResult(GoToPayEntity entity) {
    }

    @Override
    public void showPaySuccess(PaySuccessEntity entity) {
    }
}
