/*
 * Shows the agent's settlement account and available income, then runs a settlement on confirm.
 * initView reads the agent id, account, and account type from the intent extras. initData asks the
 * presenter for the available income, which showDataSuccess writes into settlementPrice. Confirm
 * calls settlementIncomeInfo, and its result opens SettlementAccountPop. Acknowledging the pop
 * moves on to SettlementCenterActivity and closes both this screen and
 * PreSettlementAccountActivity.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.base.AppManager;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.SettlementAccountContract;
import com.talrivel.saas.entity.BaseBean;
import com.talrivel.saas.entity.SettlementIncomeEntity;
import com.talrivel.saas.presenter.SettlementAccountPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.widget.SettlementAccountPop;

public class SettlementAccountActivity extends BaseActivity<SettlementAccountPresenter,BaseBean<Double>> implements SettlementAccountContract.View, SettlementAccountPop.OnKnowClickListener {


    @BindView(R.id.wechat_account_name)
    TextView wechatAccountName;
    @BindView(R.id.wechat_way)
    RelativeLayout wechatWay;
    @BindView(R.id.alipay_account_name)
    TextView alipayAccountName;
    @BindView(R.id.alipay_way)
    RelativeLayout alipayWay;
    @BindView(R.id.settlement_price)
    TextView settlementPrice;

    private int accountId;
    private String account;
    private long agentId;
    private int accountType;

    private double price;

    /**
     * Set by getPresenter; every presenter call in this class goes through this field.
     */
    private SettlementAccountPresenter settlementAccountPresenter;
    private SettlementAccountPop settlementAccountPop;

    @Override
    public SettlementAccountPresenter getPresenter() {
        settlementAccountPresenter = new SettlementAccountPresenter(this);
        return settlementAccountPresenter;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.settlement_state_view);
    }

    @Override
    protected void reloadActivity() {
        // Retrying repeats the same income query that initData sends.
        settlementAccountPresenter.countAvailableIncome(String.valueOf(agentId));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settlement_account;
    }

    @Override
    protected void initView() {
        settlementAccountPresenter.attachView(this, this);
        Bundle extras = getIntent().getExtras();
        // Missing extras default to -1, so an absent agent id is sent to the presenter as "-1".
        agentId = extras.getLong(Constant.AGENTID, -1);
        accountId = extras.getInt(Constant.ACCOUNT_ID, -1);
        account = extras.getString(Constant.ACCOUNT_OTHER);
        accountType = extras.getInt(Constant.ACCOUNT_TYPE, -1);
        // Type 2 shows the WeChat row and 1 the Alipay row; any other type leaves both rows as the
        // layout defines them.
        if (accountType == 2) {
            wechatWay.setVisibility(View.VISIBLE);
            alipayWay.setVisibility(View.GONE);
            wechatAccountName.setText(account);
        } else if (accountType == 1) {
            wechatWay.setVisibility(View.GONE);
            alipayWay.setVisibility(View.VISIBLE);
            alipayAccountName.setText(account);
        }
        // Created once and reused for every settlement result; this activity receives its
        // acknowledge click through onKnowClick.
        settlementAccountPop = new SettlementAccountPop(this);
        settlementAccountPop.setOnOnKnowClickListener(this);
    }

    @Override
    protected void initData() {
        settlementAccountPresenter.countAvailableIncome(String.valueOf(agentId));

    }

    @Override
    public void showSettlementDataSuccess(SettlementIncomeEntity settlementIncomeEntity) {
        settlementAccountPop.showPopupWindow(settlementIncomeEntity);
    }

    @Override
    public void showDataSuccess(BaseBean<Double> doubleBaseBean) {
        // String.valueOf uses Java's double text, so 12.5 shows as "12.5" and 10 shows as "10.0".
        price = doubleBaseBean.getEntity();
        settlementPrice.setText(String.valueOf(price));

    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @OnClick({R.id.settlement_result_back, R.id.settlement_conform})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.settlement_result_back:
                finish();
                break;
            case R.id.settlement_conform:

                // Sends the account type read from the extras; the reply arrives in
                // showSettlementDataSuccess, which opens the pop.
                settlementAccountPresenter.settlementIncomeInfo(accountType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onKnowClick() {

        Bundle bundle = new Bundle();
        bundle.putLong(Constant.AGENTID, agentId);
        startActivity(SettlementCenterActivity.class, bundle);
        AppManager.getAppManager().finishActivity(PreSettlementAccountActivity.class);

        finish();
    }
}
