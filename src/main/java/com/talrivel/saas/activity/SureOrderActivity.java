/*
 * Shows an order's number, price and pay method from the intent extras and runs its payment. A tap
 * on the pay button calls the presenter's goToPay. The answer arrives in showPayResult, which only
 * displays the message and then asks the presenter to check the order with checkPaySuccess.
 * showPaySuccess sets the paid flag from the server's order state, and that flag decides whether
 * the same button pays again or closes the page. The remaining callbacks of the shared order
 * contract do nothing here.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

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

import org.greenrobot.eventbus.EventBus;

/**
 * 确认支付：订单号、金额、支付方式（ORDER_NUM_KEY、ORDER_PRICE_KEY、PAY_TYPE）。支付交给支付服务，
 * 之后向服务端查询订单状态：已支付时提示成功并通知各页面（Message 1104），未支付时说明订单仍未支付，
 * 可以再试或稍后在"我的订单"里继续支付。
 */
public class SureOrderActivity extends BaseActivity<SubmitOrderPresenter, SubmitOrderEntity> implements SubmitOrderContract.View {

    private String orderNo;
    private String payType;
    private TextView state;
    private TextView payBtn;
    /**
     * Set only in showPaySuccess. It is true when the server reports "SUCCESS", and then the pay
     * button closes the page instead of paying.
     */
    private boolean paid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sure_order;
    }

    @Override
    public SubmitOrderPresenter getPresenter() {
        return new SubmitOrderPresenter(this);
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        Bundle extras = getIntent().getExtras();
        // getExtras() is used without a null check, so the page must be started with an extras
        // bundle.
        orderNo = extras.getString(Constant.ORDER_NUM_KEY);
        payType = extras.getString(Constant.PAY_TYPE);
        state = findViewById(R.id.sure_order_state);
        // In the pay-type label below, any value other than the WeChat or Alipay constant,
        // including a missing extra, is shown as account balance.
        payBtn = findViewById(R.id.sure_order_pay);
        ((TextView) findViewById(R.id.sure_order_price)).setText("¥" + extras.getDouble(Constant.ORDER_PRICE_KEY));
        ((TextView) findViewById(R.id.sure_order_num)).setText("订单号：" + orderNo);
        ((TextView) findViewById(R.id.sure_order_pay_type)).setText("支付方式：" + (Constant.WEIXIN_TYPE.equals(payType) ? "微信"
                : Constant.ALIPAY_TYPE.equals(payType) ? "支付宝" : "账户余额"));
        findViewById(R.id.sure_order_back).setOnClickListener(v -> finish());
        payBtn.setOnClickListener(v -> {
            if (paid) {
                finish();
            } else {
                state.setText("支付中...");
                // The status text changes before the request, so a slow payment service still
                // shows progress.
                mPresenter.goToPay(orderNo, payType);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void reloadActivity() {
    }

    /** 支付服务答复后以服务端的订单状态为准 */
    @Override
    public void showPayResult(GoToPayEntity entity) {
        state.setText(entity.getMessage());
        // The pay service's reply is not trusted as the result; the order state is always fetched
        // again by order number.
        mPresenter.checkPaySuccess(orderNo);
    }

    @Override
    public void showPaySuccess(PaySuccessEntity entity) {
        // Any state other than exactly "SUCCESS", including null, counts as unpaid and turns the
        // button into a retry.
        paid = "SUCCESS".equals(entity.getEntity().getStates());
        if (paid) {
            state.setText("支付成功");
            payBtn.setText("完成");
            Message message = new Message();
            message.what = 1104;
            // This is a plain android.os.Message on the default EventBus, so subscribers have to
            // accept Message and check what == 1104.
            EventBus.getDefault().post(message);
        } else {
            state.setText("订单未支付，可重新支付或稍后在“我的订单”中继续支付");
            payBtn.setText("重新支付");
        }
        showShortToast(entity.getMessage());
    }

    @Override
    public void showDataError(String message) {
        // Errors from either presenter call end up here; paid keeps its previous value, so the
        // button keeps its previous action.
        state.setText(message);
        showShortToast(message);
    }

    @Override
    public void showRefreshPriceData(RefreshPriceEntity entity) {
    }

    @Override
    public void showCreatOrderData(CreatOrderEntity entity) {
    }

    @Override
    public void showPayType(QueryPayTypeEntity entity) {
    }

    @Override
    public void showPayAgain(PayAgainEnity enity) {
    }
}
