/*
 * Binds a settlement account. initView reads the account type and sets the title and hint to match
 * it. The button sends the type, the trimmed account and the trimmed name to the presenter. When
 * the presenter reports success through applyResult, the page shows a toast and closes.
 */
package com.talrivel.saas.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.PreSettlementAccountContract;
import com.talrivel.saas.entity.CheckAgentAccountEntity;
import com.talrivel.saas.presenter.PreSettlementAccountPresenter;
import com.talrivel.saas.util.Constant;

/**
 * 绑定或更换结算账户：ACCOUNT_TYPE 2 微信，1 支付宝；填写账号和收款人姓名。
 */
public class WeChatBindingActivity extends BaseActivity<PreSettlementAccountPresenter, CheckAgentAccountEntity> implements PreSettlementAccountContract.View {

    private int accountType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat_binding;
    }

    @Override
    public PreSettlementAccountPresenter getPresenter() {
        return new PreSettlementAccountPresenter(this);
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        accountType = getIntent().getIntExtra(Constant.ACCOUNT_TYPE, 2);
        // The default is 2, so a missing extra opens the WeChat form, and every value other than 2
        // is treated as Alipay.
        boolean wechat = accountType == 2;
        ((TextView) findViewById(R.id.wechat_binding_title)).setText(wechat ? "绑定微信" : "绑定支付宝");
        EditText account = findViewById(R.id.wechat_binding_account);
        EditText name = findViewById(R.id.wechat_binding_name);
        account.setHint(wechat ? "请输入微信号" : "请输入支付宝账号");
        findViewById(R.id.wechat_binding_back).setOnClickListener(v -> finish());
        // The fields are read when the button is tapped, so the latest input is sent. No check is
        // made here, so empty fields go out as empty strings.
        findViewById(R.id.wechat_binding_btn).setOnClickListener(v -> mPresenter.bindAgentAccount(accountType,
                account.getText().toString().trim(), name.getText().toString().trim()));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    public void applyResult() {
        showShortToast("绑定成功");
        finish();
    }
}
