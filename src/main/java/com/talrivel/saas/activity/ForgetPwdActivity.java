/*
 * Resets a forgotten password on the registration layout. initView retitles it, hides the
 * agreement row and sends the code and submit buttons to AccountPresenter. codeSent starts a
 * countdown on the code button, and applyResult closes the screen after a successful reset.
 */
package com.talrivel.saas.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.AccountContract;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.presenter.AccountPresenter;
import com.talrivel.saas.util.CountDownTimerUtils;

/**
 * 忘记密码：手机号、短信验证码（60 秒后可重发）、新密码，重设后回到登录页。与注册页同一布局。
 */
public class ForgetPwdActivity extends BaseActivity<AccountPresenter, PublicEntity> implements AccountContract.View {

    private EditText mobileEdt;
    private EditText codeEdt;
    private EditText pwdEdt;
    private CountDownTimerUtils timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_account;
    }

    @Override
    public AccountPresenter getPresenter() {
        return new AccountPresenter(this);
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        mobileEdt = findViewById(R.id.register_account_edt);
        codeEdt = findViewById(R.id.register_verification_edt);
        pwdEdt = findViewById(R.id.register_pwd_edt);
        pwdEdt.setHint("设置新密码（6-16位）");
        ((TextView) findViewById(R.id.register_title_tv)).setText("忘记密码");
        ((TextView) findViewById(R.id.register_success_tv)).setText("重置密码");
        findViewById(R.id.register_agree_layout).setVisibility(View.GONE);
        // Counts down 60000 ms in 1000 ms ticks on the get-code button. It starts only once the
        // presenter reports that the code was sent, not on the click itself.
        timer = new CountDownTimerUtils(this, findViewById(R.id.register_getVerfication), 60000, 1000);
        findViewById(R.id.register_title_back).setOnClickListener(v -> finish());
        findViewById(R.id.register_getVerfication).setOnClickListener(v ->
                mPresenter.sendForgetCode(mobileEdt.getText().toString().trim()));
        // The phone number and code are trimmed but the password is sent as typed, so leading or
        // trailing spaces stay part of it.
        findViewById(R.id.register_success_tv).setOnClickListener(v -> mPresenter.resetPassword(
                mobileEdt.getText().toString().trim(), codeEdt.getText().toString().trim(), pwdEdt.getText().toString()));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    public void codeSent(String message) {
        showShortToast(message);
        timer.start();
    }

    @Override
    public void applyResult() {
        showShortToast("密码已重置，请使用新密码登录");
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the countdown stops ticking once the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
