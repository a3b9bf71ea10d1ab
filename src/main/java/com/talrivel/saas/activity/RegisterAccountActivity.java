/*
 * Runs the account-registration screen. It reads the phone number, SMS code, password and
 * agreement checkbox, and passes them to RegisterAccountPresenter. The presenter reports back
 * through VerificationCodeSuccess/VerificationCodeError for the SMS request and through
 * showDataSuccess/showDataError for registration. A successful registration either routes the user
 * to a follow-up screen chosen by status, or stores the session and opens MainActivity. The
 * 60-second resend countdown is kept in one field so it can be cancelled on a new request or on
 * destroy.
 */
package com.talrivel.saas.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.talrivel.saas.R;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.RegisterAccountContract;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.presenter.RegisterAccountPresenter;
import com.talrivel.saas.util.BundleFactory;
import com.talrivel.saas.util.ClickProxy;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.CountDownTimerUtils;
import com.talrivel.saas.util.MD5Utils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.RecordStudyTools;
import com.talrivel.saas.util.ToastUtil;

/**
 * 注册
 */
public class RegisterAccountActivity extends BaseActivity<RegisterAccountPresenter, PublicEntity> implements RegisterAccountContract.View {
    private int REQUESTCODE_ONE = 66;
    @BindView(R.id.register_title_back)
    ImageView registerTitleBack;
    @BindView(R.id.register_account_edt)
    EditText registerAccountEdt;
    @BindView(R.id.register_verification_edt)
    EditText registerVerificationEdt;
    @BindView(R.id.register_getVerfication)
    TextView registerGetVerfication;
    @BindView(R.id.register_pwd_edt)
    EditText registerPwdEdt;
    @BindView(R.id.register_yes_ckb)
    CheckBox registerYesCkb;
    @BindView(R.id.registermsg_tv)
    TextView registermsgTv;
    @BindView(R.id.register_success_tv)
    TextView registerSuccessTv;
    private int fromWhere;
    private String mobileNum;
    private String verificationCode;
    private String pwd;
    /**
     * Counts taps on the register button. Taps 1–3 each submit; tap 4 shows a wait toast and
     * resets the counter to 0, so tap 5 submits again as count 1. Nothing else resets it.
     */
    private int numClickRegister = 0;
    private RegisterAccountPresenter registerAccountPresenter;
    /**
     * Kept so a repeated SMS request can cancel the running countdown and onDestroy can stop it.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.register_card_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_account;
    }


    @Override
    public RegisterAccountPresenter getPresenter() {
        // Stored in a field because initView and the click handlers call registerAccountPresenter
        // directly, so this must have run before initView.
        registerAccountPresenter = new RegisterAccountPresenter(this);
        return registerAccountPresenter;
    }

    @Override
    protected void initView() {
        registerSuccessTv.setEnabled(true);
        registerAccountPresenter.attachView(this,this);

    }

    @Override
    protected void initData() {
        // Defaults to -1 when the launching intent carries no TO_LOGIN_TYPE extra.
        fromWhere = getIntent().getIntExtra(Constant.TO_LOGIN_TYPE, -1);
        // A view holds a single click listener, so whichever of this and the binding's listener is
        // set later is the one that runs. onViewClicked has no case for this id, so registration
        // only happens through this listener.
        registerSuccessTv.setOnClickListener(new ClickProxy() {
            @Override
            protected void onIClick(View view) {
                numClickRegister++;
                if (numClickRegister < 4) {
                    Log.e("yzs", numClickRegister + "");
                    // Values are read at tap time, so edits made after an earlier attempt are
                    // picked up.
                    mobileNum = registerAccountEdt.getText().toString().trim();
                    verificationCode = registerVerificationEdt.getText().toString().trim();
                    pwd = registerPwdEdt.getText().toString().trim();
                    boolean ckbWhether = registerYesCkb.isChecked();
                    Log.e("yzs", mobileNum);
                    // Raw trimmed strings and the checkbox state go to the presenter unchecked;
                    // any empty-field or agreement rule is left to the presenter.
                    registerAccountPresenter.registerAccountId(mobileNum, verificationCode, pwd, ckbWhether);
                } else {
                    ToastUtil.show("可以尝试稍等片刻", Toast.LENGTH_SHORT);
                    numClickRegister = 0;
                }
            }
        });
    }


    @OnClick({R.id.register_title_back, R.id.register_getVerfication, R.id.registermsg_tv, R.id.register_success_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_title_back://返回
                finish();
                break;
            case R.id.register_getVerfication://获取验证码
                // Re-read here so the code is sent to the number currently typed, not one cached
                // from an earlier tap.
                mobileNum = registerAccountEdt.getText().toString().trim();
                registerAccountPresenter.getVerificationCode(mobileNum);
                break;
            case R.id.registermsg_tv://条款
                startActivity(ProtocolActivity.class);
                break;
        }
    }

    /**
     * 成功返回
     *
     * @param entity
     */
    @Override
    public void VerificationCodeSuccess(PublicEntity entity) {
        showShortToast(entity.getMessage());
        // Any returned message is toasted, but the button turns gray only on an exact match with
        // this success text. The countdown below starts either way.
        if (entity.getMessage().equals("短信发送成功")) {
            registerGetVerfication.setTextColor(Color.GRAY);
            registerGetVerfication.setBackground(getResources().getDrawable(R.drawable.btn_circle_gray));
        }
        //60秒倒计时
        if (mCountDownTimerUtils != null) {
            // Cancelling first stops two timers from writing to the same TextView.
            mCountDownTimerUtils.cancel();
        }
        // 60000 ms total with a 1000 ms tick gives 60 updates of the resend button.
        mCountDownTimerUtils = new CountDownTimerUtils(this, registerGetVerfication, 60000, 1000);
        //启动
        mCountDownTimerUtils.start();
    }

    /**
     * 错误返回
     *
     * @param message
     */
    @Override
    public void VerificationCodeError(String message) {
        // Re-enables the register button so the user can retry after an error.
        registerSuccessTv.setEnabled(true);
        ToastUtil.show(message, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDataError(String message) {
        ToastUtil.show(message, Toast.LENGTH_SHORT);
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void setAdapter() {
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates a view of a destroyed activity.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }
        super.onDestroy();
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    public void showDataSuccess(PublicEntity publicEntity) {
        //注册成功，可以点击
        registerSuccessTv.setEnabled(true);
        // A null entity means no logged-in user came back. The status then picks the next screen:
        // "SUBJECT" opens lesson choice with TO_LOGIN_TYPE 2, and "MOBILE" opens phone binding.
        // Any other status opens nothing, but the activity still finishes.
        if (null == publicEntity.getEntity()) {
            Bundle bundle = new Bundle();
            if (publicEntity.getStatus().equals("SUBJECT")) {
                startActivity(GuideChooseLessonActivity.class, BundleFactory.builder()
                        .putData(Constant.TO_LOGIN_TYPE, 2).end());
            } else if (publicEntity.getStatus().equals("MOBILE")) {
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.BINDING_USERINFO_PHONENUM);
                startActivity(BindingPersonalActivity.class, bundle);
            }
        } else {
            // The id, nickname and session go to preferences. The session is also copied into the
            // static DemoApplication.userLoginToken for in-memory readers.
            PreferencesUtils.putLong(this, Constant.USERIDKEY, publicEntity.getEntity().getId());
            PreferencesUtils.putString(this, Constant.USER_NAME_KEY, publicEntity.getEntity().getNickname());
            //用户SessionID
            PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, publicEntity.getSessionId());
            DemoApplication.userLoginToken = publicEntity.getSessionId();
            //设置别名
            PushAgent.getInstance(this).setAlias(MD5Utils.encrypt(String.valueOf(publicEntity.getEntity().getId())), DemoApplication.shopKey, new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {
                    Log.i("umeng","设置别名：："+"-->  "+b+"-->"+s);
                }
            });
            RecordStudyTools.getInstance().recordUserDevice();
            startActivity(MainActivity.class);
        }
        // Reached on every path, so the register screen always closes after a success callback.
        finish();

    }

}
