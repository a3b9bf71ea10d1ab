/*
 * Runs the login screen: it takes an account and password or starts a QQ or WeChat login, hands
 * the work to LoginPresenter, and handles the results through the LoginContract.View callbacks.
 * initView registers with EventBus, attaches the presenter, asks which third-party logins are
 * enabled, and reads the caller's TO_LOGIN_TYPE extra into fromWhere, which later steers the back
 * action and registration. A successful login either opens a profile-completion screen when the
 * response carries a status, or stores the session and user details, sets the push alias, posts
 * login and reload events and finishes with RESULT_OK.
 */
package com.talrivel.saas.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.talrivel.saas.R;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.LoginContract;
import com.talrivel.saas.entity.JudgeThirdPartySignEntity;
import com.talrivel.saas.entity.LoginEvent;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.entity.ReloadWebEvent;
import com.talrivel.saas.entity.ThirdLoginEvent;
import com.talrivel.saas.presenter.LoginPresenter;
import com.talrivel.saas.util.BundleFactory;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.MD5Utils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.RecordStudyTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity<LoginPresenter, PublicEntity> implements LoginContract.View {
    @BindView(R.id.login_account_edt)
    EditText loginAccountEdt;
    @BindView(R.id.login_pwd_edt)
    EditText loginPwdEdt;
    @BindView(R.id.login_qq_tv)
    ImageView mLoginQQTv;
    @BindView(R.id.login_wechat_tv)
    ImageView mLoginWechatTv;
    @BindView(R.id.login_or_tv)
    TextView mLoginOrTv;
    @BindView(R.id.margin_view)
    View marginView;
    private String accountID;
    private String pwd;
    /**
     * Holds the caller's TO_LOGIN_TYPE extra, or -1 when it is absent; finshToWhere does nothing
     * for -1.
     */
    private int fromWhere;
    private LoginPresenter loginPresenter;
    /**
     * Set by loginSuccessResult: null after a password login, and the type passed to
     * onLoginWithSuccess after a third-party login.
     */
    private String appType;
    /**
     * Created on the first third-party attempt and reused on later ones; loginWithCallback
     * dismisses it.
     */
    private  ProgressDialog progressDialog;
    private  int loginFlag;

    @Override
    public LoginPresenter getPresenter() {
        // Kept in a field because initView, the click handler and the event handler all call this
        // same instance.
        loginPresenter = new LoginPresenter(this);
        return loginPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void applyResult() {
    }

    @Override
    protected void initView() {
        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The presenter is attached before any request is issued through it.
        loginPresenter.attachView(this, this);
        loginPresenter.ThirdPartySign();
        fromWhere = getIntent().getIntExtra(Constant.TO_LOGIN_TYPE, -1);
        Log.i("wtf", "fromWhere" + ":" + fromWhere);
    }

    /**
     * Delivered on the main thread, and it acts only after a third-party login has set appType.
     * While appType is still null, for example after a password login, the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdLoginEvent(ThirdLoginEvent event) {
        if (!TextUtils.isEmpty(appType)) {
            loginPresenter.tryLoginBinding();
        }
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.card_view);
    }

    @OnClick({R.id.login_forget_pwd_tv, R.id.login_register_tv, R.id.login_tv, R.id.login_title_back, R.id.login_qq_tv, R.id.login_wechat_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_forget_pwd_tv:
                startActivity(ForgetPwdActivity.class);
                break;
            case R.id.login_register_tv:
                startActivity(RegisterAccountActivity.class, BundleFactory.builder()
                        .putData(Constant.TO_LOGIN_TYPE, fromWhere).end());
                break;
            case R.id.login_tv:
                // Both inputs are trimmed and passed on even when empty; no checks are made here.
                accountID = loginAccountEdt.getText().toString().trim();
                pwd = loginPwdEdt.getText().toString().trim();
                loginPresenter.login(accountID, pwd);
                break;
            case R.id.login_title_back:
                finshToWhere();
                break;
            case R.id.login_qq_tv:
                checkOtherClient(QQ.NAME);
                break;
            case R.id.login_wechat_tv:
                checkOtherClient(Wechat.NAME);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Navigates according to fromWhere and sets the transition animation, then still passes
        // the key on to the default handling.
        if (keyCode == 4) {
            finshToWhere();
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With fromWhere 1 it opens MainActivity without finishing this screen; with 2 it only
     * finishes. Any other value, including the default -1, does nothing.
     */
    private void finshToWhere() {
        switch (fromWhere) {
            case 1:
                startActivity(MainActivity.class);
                break;
            case 2:
                finish();
                break;
        }
    }

    private void checkOtherClient(String platformName) {
        // If the platform's client app is not usable on the device, only a toast is shown and no
        // login starts.
        if (ShareSDK.getPlatform(platformName).isClientValid()) {
            if (progressDialog==null){
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("登录中...");
                progressDialog.show();
            }else {
                progressDialog.show();
            }

            // The progress dialog stays visible until the presenter calls back into
            // loginWithCallback.
            loginPresenter.loginWith(platformName);
        } else {
            if (platformName.equals(Wechat.NAME)) {
                showShortToast("请安装微信客户端");
            } else {
                showShortToast("请安装QQ客户端");
            }

        }
    }

    @Override
    public void loginWithCallback() {
        progressDialog.dismiss();
    }

    @Override
    public void thridPartySign(JudgeThirdPartySignEntity entity) {
        // Each "OFF" hides its own button together with the shared "or" label and margin view. For
        // example, QQ "OFF" and WX "ON" hides the QQ button, the label and the margin, and leaves
        // the WeChat button visible.
        String qq = entity.getEntity().getQQ();
        String wx = entity.getEntity().getWX();
        if ("OFF".equals(qq)) {
            mLoginQQTv.setVisibility(View.GONE);
            marginView.setVisibility(View.GONE);
            mLoginOrTv.setVisibility(View.GONE);
        }
        ;
        if ("OFF".equals(wx)) {
            mLoginWechatTv.setVisibility(View.GONE);
            marginView.setVisibility(View.GONE);
            mLoginOrTv.setVisibility(View.GONE);
        }
        ;
        // When both are "OFF", both buttons and the shared views are hidden.
        if ("OFF".equals(qq) && "OFF".equals(wx)) {
            mLoginQQTv.setVisibility(View.GONE);
            mLoginWechatTv.setVisibility(View.GONE);
            mLoginOrTv.setVisibility(View.GONE);
            marginView.setVisibility(View.GONE);
        }
        ;
    }

    @Override
    public void onLoginSuccess(PublicEntity entity) {
        // Passes a null type, so appType is cleared after a password login.
        loginSuccessResult(entity, null);
    }

    private void loginSuccessResult(PublicEntity entity, String appType) {
        this.appType = appType;
        // The session id is saved before branching, so it is stored even when the user still has
        // to complete the profile.
        PreferencesUtils.putString(this, Constant.SESSIONID, entity.getSessionId());
        // A non-null status means the profile still needs completing, and the screen stays open.
        // "MOBILE" opens phone binding and "SUBJECT" opens lesson choice with TO_LOGIN_TYPE 2. Any
        // other non-null status starts nothing, and the user id is not stored on this branch.
        if (entity.getStatus() != null) { //个人信息补全
            String status = entity.getStatus();
            Bundle bundle = new Bundle();
            if ("MOBILE".equals(status)) {
                sendUpdateUserInfo();
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.BINDING_USERINFO_PHONENUM);
                bundle.putString("firstLogin", "firstLogin");
                bundle.putString("thirdType", appType);
                startActivity(LoginBindingPhoneActivity.class, bundle);
            } else if ("SUBJECT".equals(status)) {

                bundle.putInt(Constant.TO_LOGIN_TYPE, 2);
                bundle.putString("thirdType", appType);
                startActivity(GuideChooseLessonActivity.class, bundle);
            }
        } else {
            // Only a complete login stores the id, the nickname under two keys and the token, and
            // sets the shared token in DemoApplication.
            PreferencesUtils.putLong(this, Constant.USERIDKEY, entity.getEntity().getId());
            PreferencesUtils.putString(this, Constant.USER_NAME_KEY, entity.getEntity().getNickname());
            PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, entity.getSessionId());
            PreferencesUtils.putString(this, Constant.USER_NAME, entity.getEntity().getNickname());
            DemoApplication.userLoginToken = entity.getSessionId();
            //设置别名
            PushAgent.getInstance(LoginActivity.this).setAlias(MD5Utils.encrypt(String.valueOf(entity.getEntity().getId())), DemoApplication.shopKey, new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String s) {
                    Log.i("umeng", "设置别名：：-->  " + isSuccess + "-->" + s);
                }
            });
            RecordStudyTools.getInstance().recordUserDevice();
            // Other screens are told about the login before the result is set and this screen
            // finishes.
            EventBus.getDefault().post(new LoginEvent());
            EventBus.getDefault().post(new ReloadWebEvent());
            setResult(RESULT_OK);
            finish();

        }
    }

    @Override
    public void onLoginFailure(PublicEntity entity) {
        showShortToast("登录失败:" + entity.getMessage());
    }

    @Override
    public void showDataSuccess(PublicEntity entity) {

    }

    @Override
    public void unRegisterSomething() {
        super.unRegisterSomething(this);
    }

    @Override
    public void setAdapter() {
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void onLoginBindingUser(PublicEntity entity) {
        // Passes the user keyword, the user status and the original fromWhere to the
        // information-completion screen.
        startActivity(CompleteInformationActivity.class, BundleFactory.builder()
                .putData(Constant.USERKEYWORD, entity.getEntity().getUserKeyWord())
                .putData(Constant.USERSTATUS, entity.getEntity().getUserStatus())
                .putData(Constant.TO_LOGIN_TYPE, fromWhere)
                .end());
    }

    /**
     * Opens MainActivity or the lesson-choice screen, which also receives fromWhere, and then
     * finishes in both cases.
     */
    private void startWhereActivity(boolean isToMainFragment) {
        if (isToMainFragment) {
            startActivity(MainActivity.class);
        } else {
            startActivity(GuideChooseLessonActivity.class, BundleFactory.builder()
                    .putData(Constant.TO_LOGIN_TYPE, fromWhere)
                    .end());
        }
        finish();
    }


    private boolean checkUserCustom(PublicEntity entity) {
        // True when the status is neither null nor empty.
        return !TextUtils.isEmpty(entity.getStatus());
    }


    private void sendUpdateUserInfo() {
        Message sendMessage = new Message();
        sendMessage.what = 27;
        // Posted as sticky, so a subscriber that registers later still receives this message.
        EventBus.getDefault().postSticky(sendMessage);
    }

    @Override
    public void onLoginWithSuccess(PublicEntity entity,String type) {
        // The type becomes appType, which onThirdLoginEvent later checks.
        loginSuccessResult(entity, type);

    }

    @Override
    public void onLoginWithFailure(PublicEntity entity) {
        showShortToast(entity.getMessage());
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }
}
