/*
 * Lets an agent pick a WeChat or Alipay account for settlement, or bind one first. The agent id
 * comes from preferences in initView, and initData asks the presenter to query the agent's
 * accounts; onRestart repeats that query each time the user returns to this screen.
 * showDataSuccess sorts the returned accounts by type, remembers each account and id, and shows a
 * bind or change button per type, while showDataError shows the message. onViewClicked acts only
 * after a successful query. It then opens SettlementAccountActivity with a bound account, or
 * WeChatBindingActivity to bind one.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.PreSettlementAccountContract;
import com.talrivel.saas.entity.CheckAgentAccountEntity;
import com.talrivel.saas.presenter.PreSettlementAccountPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

public class PreSettlementAccountActivity extends BaseActivity<PreSettlementAccountPresenter, CheckAgentAccountEntity> implements PreSettlementAccountContract.View {

    @BindView(R.id.settlement_binding_wechat)
    TextView settlementBindingWechat;
    @BindView(R.id.settlement_change_binding_wechat)
    TextView settlementChangeBindingWechat;
    @BindView(R.id.settlement_binding_alipay)
    TextView settlementBindingAlipay;
    @BindView(R.id.settlement_change_binding_alipay)
    TextView settlementChangeBindingAlipay;

    /**
     * isBinding is true once a reply held an account map; isBindingWechat and isBindingAliPay say
     * whether the last reply held an account of type 2 or type 1.
     */
    private boolean isBinding;
    private boolean isBindingWechat;
    private boolean isBindingAliPay;
    private long agentId;
    private PreSettlementAccountPresenter preSettlementAccountPresenter;
    /**
     * accountType is a field because bindingWeChatAlipay reads it; 2 is used for WeChat and 1 for
     * Alipay throughout.
     */
    private int accountType;
    private String weChatAccount;
    private String alipayAccount;
    private int wechatAccountId;
    private int alipayAccountId;
    /**
     * isClick gates every click: false before the first reply and after an error, true after a
     * successful query.
     */
    private boolean isClick;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.pre_settlement_stateView);
    }

    @Override
    public PreSettlementAccountPresenter getPresenter() {
        preSettlementAccountPresenter = new PreSettlementAccountPresenter(this);
        return preSettlementAccountPresenter;
    }

    @Override
    protected void initView() {
        // agentId goes into every bundle this screen starts, both for settlement and for binding.
        agentId = PreferencesUtils.getLong(this, Constant.USERIDKEY);
        preSettlementAccountPresenter.attachView(this, this);

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-querying on each restart refreshes the buttons when the user comes back from another
        // screen, such as the binding screen opened below.
        preSettlementAccountPresenter.queryAgentUserAccount();
    }

    @Override
    protected void initData() {
        preSettlementAccountPresenter.queryAgentUserAccount();
    }

    @Override
    protected void reloadActivity() {

    }


    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(CheckAgentAccountEntity checkAgentAccountEntity) {
        isClick = true;
        // Both flags are reset before the reply is read, so an account missing from this reply
        // counts as unbound even though its old account string and id stay in the fields.
        isBindingWechat = false;
        isBindingAliPay = false;
        if (checkAgentAccountEntity.getEntity() == null) {
            isBinding = false;//没有账户
            settlementBindingWechat.setVisibility(View.VISIBLE);
            settlementBindingAlipay.setVisibility(View.VISIBLE);
            settlementChangeBindingWechat.setVisibility(View.GONE);
            settlementChangeBindingAlipay.setVisibility(View.GONE);
        } else {
            isBinding = true;//有账户
            // Map keys are ignored, and with two type-2 entries the one iterated last wins; other
            // types are skipped. For example, values {type 2, type 1} set both flags and show both
            // change buttons, while an empty map leaves both bind buttons visible.
            for (CheckAgentAccountEntity.EntityBean listEntity : checkAgentAccountEntity.getEntity().values()) {
                if (listEntity.getAccountType() == 2) {
                    isBindingWechat = true;
                    weChatAccount = listEntity.getAccount();
                    wechatAccountId = listEntity.getId();
                } else if (listEntity.getAccountType() == 1) {
                    isBindingAliPay = true;
                    alipayAccount = listEntity.getAccount();
                    alipayAccountId = listEntity.getId();
                }
            }
            if (isBinding && isBindingWechat) {
                //绑定了微信
                settlementBindingWechat.setVisibility(View.GONE);
                settlementChangeBindingWechat.setVisibility(View.VISIBLE);
            } else {
                settlementBindingWechat.setVisibility(View.VISIBLE);
                settlementChangeBindingWechat.setVisibility(View.GONE);
            }
            if (isBinding && isBindingAliPay) {
                //绑定了支付宝
                settlementBindingAlipay.setVisibility(View.GONE);
                settlementChangeBindingAlipay.setVisibility(View.VISIBLE);
            } else {
                settlementBindingAlipay.setVisibility(View.VISIBLE);
                settlementChangeBindingAlipay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
        // With isClick false, the next tap re-queries instead of acting on old data.
        isClick = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_presettlement_account;
    }


    @OnClick({R.id.use_wechat_btn, R.id.use_alipay_btn, R.id.settlement_binding_wechat, R.id.settlement_change_binding_wechat, R.id.settlement_binding_alipay, R.id.settlement_change_binding_alipay, R.id.settlement_account_back})
    public void onViewClicked(View view) {
        // Until a successful reply arrives, every tap, including back, only toasts and re-queries.
        if (isClick) {
            switch (view.getId()) {
                case R.id.settlement_binding_wechat:
                case R.id.settlement_change_binding_wechat:
                    //绑定微信
                    accountType = 2;
                    bindingWeChatAlipay();

                    break;
                case R.id.settlement_binding_alipay:
                case R.id.settlement_change_binding_alipay:
                    //绑定支付宝
                    accountType = 1;
                    bindingWeChatAlipay();
                    break;
                case R.id.settlement_account_back:
                    finish();
                    break;
                // Choosing an unbound type falls through to binding it, with accountType set the
                // same way the bind buttons set it.
                case R.id.use_wechat_btn:
                    //选择微信账号
                    if (isBindingWechat) {
                        startSettlement(weChatAccount, wechatAccountId, 2);
                    } else {
                        accountType = 2;
                        bindingWeChatAlipay();
                    }
                    break;
                case R.id.use_alipay_btn:
                    //选择支付宝账号
                    if (isBindingAliPay) {
                        startSettlement(alipayAccount, alipayAccountId, 1);
                    } else {
                        accountType = 1;
                        bindingWeChatAlipay();
                    }
                    break;
            }
        } else {
            showShortToast("重新校验中,请稍后~~~");
            preSettlementAccountPresenter.queryAgentUserAccount();
        }
    }

    /**
     * The parameter names say WeChat, but the Alipay branch passes its own account, its id and
     * type 1 through them.
     */
    private void startSettlement(String weChatAccount, int wechatAccountId, int accountType) {
        //结算
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.AGENTID, agentId);
        bundle.putInt(Constant.ACCOUNT_ID, wechatAccountId);
        bundle.putInt(Constant.ACCOUNT_TYPE, accountType);
        bundle.putString(Constant.ACCOUNT_OTHER, weChatAccount);
        startActivity(SettlementAccountActivity.class, bundle);
    }

    //绑定微信支付宝
    private void bindingWeChatAlipay() {
        // Callers must set accountType first; the binding screen receives only the agent id and
        // that type.
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.AGENTID, agentId);
        bundle.putInt(Constant.ACCOUNT_TYPE, accountType);
        startActivity(WeChatBindingActivity.class, bundle);
    }


}
