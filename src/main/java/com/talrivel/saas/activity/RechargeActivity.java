/*
 * Recharge screen. It builds an order key from the requested amount, asks SubmitOrderPresenter for
 * the price, lets the user pick Alipay or WeChat and optionally a coupon, then creates an order
 * and hands off to SureOrderActivity. Results come back through the SubmitOrderContract.View
 * callbacks, chiefly showDataSuccess, showRefreshPriceData and showCreatOrderData. shopData is the
 * shared state: initData and onRechargeItemClick rebuild it, and price refresh, order creation and
 * the next screen all pass it on. initView depends on getPresenter having already run, because
 * submitOrderPresenter is assigned only there.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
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
import com.talrivel.saas.widget.RechargePop;

import java.io.Serializable;
import java.util.List;

/**
 *  充值
 */
public class RechargeActivity extends BaseActivity<SubmitOrderPresenter,SubmitOrderEntity> implements SubmitOrderContract.View, RechargePop.OnRechargeItemClickLister {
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
    @BindView(R.id.commodity_price_3)
    TextView commodityPrice3;
    @BindView(R.id.has_coupon)
    TextView hasCoupon;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.pay_coupon_btn)
    RelativeLayout payCouponBtn;
    /**
     * Assigned in getPresenter and dereferenced by nearly every other method, so it must be set
     * before initView runs.
     */
    private SubmitOrderPresenter submitOrderPresenter;
    /**
     * The order key sent to the presenter is the text 0-ACCOUNT- followed by the amount as Java
     * prints a double, so an amount of 50 becomes 0-ACCOUNT-50.0.
     */
    private String shopData;
    /**
     * Holds the real price from the last showDataSuccess and is used only to fill the price
     * labels.
     */
    private double price;
    private RechargePop rechargePop;
    private String couponCode;
    /**
     * Request code for the coupon picker. onActivityResult acts only when this matches and the
     * result code is 702.
     */
    private int REQUESTCODE = 701;
    private List<SubmitOrderEntity.EntityBean.CouponCodeListBean> couponCodeList;
    /**
     * Shown in hasCoupon once the discounted price arrives.
     */
    private String couponName;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.order_stateView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public SubmitOrderPresenter getPresenter() {
        submitOrderPresenter = new SubmitOrderPresenter(this);
        return submitOrderPresenter;
    }

    @Override
    protected void initView() {
        submitOrderPresenter.attachView(this, this);
        // The discount row starts hidden with the no-discount text. showRefreshPriceData reveals
        // it once a coupon price comes back.
        tv2.setVisibility(View.GONE);
        commodityPrice1.setVisibility(View.GONE);
        tv1.setText("无优惠");
        // The popup reports the chosen amount back through onRechargeItemClick.
        rechargePop = new RechargePop(this);
        rechargePop.setOnRechargeItemClickLister(this);
        payAlipayCkb.setChecked(true);
    }

    @Override
    protected void initData() {
        // The extra defaults to 0.00 when absent, which gives the key 0-ACCOUNT-0.0.
        shopData = "0-ACCOUNT-"+getIntent().getExtras().getDouble(Constant.RECHARGE_PRICE,0.00);
        submitOrderPresenter.getOrderData(shopData);
    }

    @Override
    public void showDataSuccess(SubmitOrderEntity entity) {
        // The same real price goes into all four labels. A later coupon refresh overwrites labels
        // 1 to 3 with the discount and the total, leaving commodityPrice unchanged.
        price=entity.getEntity().getOrderPrice().getRealPrice();
        commodityPrice.setText(String.valueOf(price));
        commodityPrice1.setText(String.valueOf(price));
        commodityPrice2.setText(String.valueOf(price));
        commodityPrice3.setText(String.valueOf(price));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. The coupon code is then sent with the current shopData to reprice
        // the order, and the answer arrives in showRefreshPriceData.
        if (resultCode == 702 && requestCode == REQUESTCODE) {
            couponCode = data.getStringExtra(Constant.COUPON_CODE);
            couponName=data.getStringExtra(Constant.COUPON_NAME);
            submitOrderPresenter.getCommodityPrice(shopData, null, couponCode);
        }
    }

    @OnClick({R.id.recharge_change_price, R.id.pay_alipay_btn, R.id.pay_wechat_btn, R.id.pay_now_btn,
            R.id.order_back,R.id.pay_coupon_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //切换推荐的充值金额
            case R.id.recharge_change_price:
                rechargePop.showPopupWindow(line);
                break;
            case R.id.pay_alipay_btn:
                payAlipayCkb.setChecked(true);
                payWechatCkb.setChecked(false);
                break;
            case R.id.pay_wechat_btn:
                payWechatCkb.setChecked(true);
                payAlipayCkb.setChecked(false);
                break;
            //立即支付
            case R.id.pay_now_btn:
                // WeChat is tested first, so it wins if both boxes were ever set. With neither box
                // checked, no order is created.
                if (payWechatCkb.isChecked()) {
                    submitOrderPresenter.createAppOrder(Constant.WEIXIN_TYPE, shopData, "0", null);
                } else if (payAlipayCkb.isChecked()) {
                    submitOrderPresenter.createAppOrder(Constant.ALIPAY_TYPE, shopData, "0", null);
                }
                break;
            case R.id.order_back:
                finish();
                break;
            case R.id.pay_coupon_btn:
                // The coupon picker opens only when a non-empty coupon list is held. Otherwise the
                // tap does nothing.
                if (couponCodeList != null && couponCodeList.size() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Constant.ORDER_TO_COUPON_DATA, (Serializable) couponCodeList);
                    startActivityForResult(OrderCouponActivity.class, bundle, REQUESTCODE);
                }
                break;
        }
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showRefreshPriceData(RefreshPriceEntity entity) {
        tv2.setVisibility(View.VISIBLE);
        commodityPrice1.setVisibility(View.VISIBLE);
        tv1.setText("已优惠: ");
        commodityPrice1.setText(String.valueOf(entity.getEntity().getSumDiscountPrice()));
        commodityPrice2.setText(String.valueOf(entity.getEntity().getSumRealPrice()));
        commodityPrice3.setText(String.valueOf(entity.getEntity().getSumRealPrice()));
        hasCoupon.setText(couponName);
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showCreatOrderData(CreatOrderEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.ORDER_NUM_KEY, entity.getEntity().getOrderNo());
        String s = null;
        // The pay type is read again from the check boxes rather than carried over from the click.
        // It falls back to an empty string if neither box is checked.
        if (payWechatCkb.isChecked()) {
            s = Constant.WEIXIN_TYPE;
        } else if (payAlipayCkb.isChecked()) {
            s = Constant.ALIPAY_TYPE;
        } else {
            s = "";
        }
        bundle.putString(Constant.PAY_TYPE, s);
        bundle.putString(Constant.SHOP_DATA, shopData);
        // The order's own real price is forwarded, not the price field shown on this screen.
        bundle.putDouble(Constant.ORDER_PRICE_KEY, entity.getEntity().getRealPrice());
        bundle.putString(Constant.ORDER_TYPE_KEY, Constant.ORDER_ACCOUNT_TYPE);
        startActivity(SureOrderActivity.class,bundle);
        // Finishing keeps this screen out of the back stack behind the confirmation screen.
        finish();
    }

    @Override
    public void showPayType(QueryPayTypeEntity entity) {

    }

    @Override
    public void showPayResult(GoToPayEntity entity) {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void showDataError(String errorMessage) {
        showShortToast(errorMessage);
    }

    @Override
    public void showPayAgain(PayAgainEnity enity) {

    }

    @Override
    public void showPaySuccess(PaySuccessEntity entity) {

    }

    @Override
    public void onRechargeItemClick(double price) {
        // Replaces shopData so that later coupon repricing and order creation use the picked
        // amount. The fresh price arrives in showDataSuccess.
        shopData = "0-ACCOUNT-"+price;
        submitOrderPresenter.getOrderData(shopData);    }
}
