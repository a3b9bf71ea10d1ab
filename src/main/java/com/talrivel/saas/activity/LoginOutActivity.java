/*
 * Deletes the user's account after two confirmations: the agreement checkbox must be ticked, then
 * a dialog must be accepted before cancelAccount is called. When the presenter reports success
 * through applyResult, the local login is cleared as on logout, other screens are told through
 * EventBus, and the screen closes.
 */
package com.talrivel.saas.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.talrivel.saas.R;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.AccountContract;
import com.talrivel.saas.entity.LoginEvent;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.presenter.AccountPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 注销账号：确认须知后再确认一次，服务端删除账号，然后像退出登录一样清除本机的登录并通知各页面。
 */
public class LoginOutActivity extends BaseActivity<AccountPresenter, PublicEntity> implements AccountContract.View {

    /**
     * Convenience launcher; it needs no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginOutActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_out;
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
        CheckBox agree = findViewById(R.id.login_out_agree);
        findViewById(R.id.login_out_back).setOnClickListener(v -> finish());
        findViewById(R.id.login_out_btn).setOnClickListener(v -> {
            // Without the ticked checkbox the dialog never opens, so cancelAccount can't be
            // reached.
            if (!agree.isChecked()) {
                showShortToast("请先阅读并确认注销须知");
                return;
            }
            new AlertDialog.Builder(this)
                    .setMessage("注销后账号无法恢复，确定要注销吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("注销", (dialog, which) -> mPresenter.cancelAccount())
                    .show();
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void reloadActivity() {
    }

    /** 账号已删除：退出登录（what 27、arg1 28 与 LoginEvent 通知各页面） */
    @Override
    public void applyResult() {
        // The user id goes back to the default, and the token is cleared both in preferences and
        // in DemoApplication's static copy, so the stored and in-memory values stay in sync.
        PreferencesUtils.putLong(this, Constant.USERIDKEY, Constant.USERDEFAULTID);
        PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, "");
        DemoApplication.userLoginToken = "";
        Message message = new Message();
        message.what = 27;
        message.arg1 = 28;
        // These are plain, not sticky, posts, so only subscribers registered at this moment
        // receive them.
        EventBus.getDefault().post(message);
        EventBus.getDefault().post(new LoginEvent());
        showShortToast("账号已注销");
        finish();
    }
}
