/*
 * Screen where a user enters a phone number, requests a verification code and submits it with a
 * terms-agreement checkbox. Send-code clicks go to the presenter's getVerificationCode. A
 * successful reply shows the server message and starts a 60-second countdown on the send-code
 * button. Submitting passes the code, the stored session id, the number and the checkbox state to
 * completeInformation. applyResult opens the lesson-choice guide, carrying on the fromWhere value
 * read in initData, and then finishes this screen.
 */
package com.talrivel.saas.activity;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.CompleteInformationContract;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.presenter.CompleteInformationPresenter;
import com.talrivel.saas.util.BundleFactory;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.CountDownTimerUtils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.PreventClicks;
import com.talrivel.saas.util.ToastUtil;

/**
 * @describe 完善资料页面
 */

public class CompleteInformationActivity extends BaseActivity<CompleteInformationPresenter, PublicEntity> implements CompleteInformationContract.View {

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

    /**
     * The presenter is kept in this field as well as returned, so initView and the click handler
     * can reach it.
     */
    private CompleteInformationPresenter registerAccountPresenter;
    private String mobileNum, verificationCode, pwd;
    private int fromWhere;
    /**
     * Stays null until the first successful code request, which is why onDestroy checks it.
     */
    private CountDownTimerUtils timer;

    @Override
    public CompleteInformationPresenter getPresenter() {
        // The presenter receives the activity here and again through attachView in initView.
        registerAccountPresenter = new CompleteInformationPresenter(this);
        return registerAccountPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_information;
    }

    @Override
    public void applyResult() {
        startActivity(GuideChooseLessonActivity.class, BundleFactory.builder()
                .putData(Constant.TO_LOGIN_TYPE, fromWhere)
                .end());
        finish();
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.register_card_view);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initView() {
        registerAccountPresenter.attachView(this, this);
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is missing; the value is passed on unchanged in
        // applyResult.
        fromWhere = getIntent().getIntExtra(Constant.TO_LOGIN_TYPE, 0);
        Log.i("zq", "完善资料页面initData: loginType-----------" + fromWhere);
    }

    @Override
    public void showDataSuccess(PublicEntity entity) {
        ToastUtil.showShort(entity.getMessage());
        // Counts down for 60000 ms in 1000 ms ticks on the send-code button, so the countdown
        // takes 60 ticks.
        timer = new CountDownTimerUtils(CompleteInformationActivity.this, registerGetVerfication, 60000, 1000);
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its ticks from updating a view after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @OnClick({R.id.register_title_back, R.id.register_getVerfication, R.id.register_success_tv, R.id.registermsg_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_title_back: //头部返回按钮
                finish();
                break;
            case R.id.register_getVerfication: //发送验证码   防止多次点击
                // The code request is sent only when isFastClick returns true.
                if (PreventClicks.isFastClick()) {
                    mobileNum = registerAccountEdt.getText().toString().trim();
                    registerAccountPresenter.getVerificationCode(mobileNum);
                }
                break;
            case R.id.register_success_tv: //提交资料
                // The number is read again at submit time, so edits made after requesting the code
                // are included.
                mobileNum = registerAccountEdt.getText().toString().trim();
                verificationCode = registerVerificationEdt.getText().toString().trim();
                // The session id is read from preferences at the moment of submitting.
                String sessionId = PreferencesUtils.getString(CompleteInformationActivity.this, Constant.SESSIONID);
                boolean isAgree = registerYesCkb.isChecked();
                // The values are passed trimmed but otherwise unchecked, and the agreement is sent
                // as a flag.
                registerAccountPresenter.completeInformation(verificationCode,sessionId, mobileNum, isAgree);
                break;
            case R.id.registermsg_tv: //跳到条款界面
                startActivity(ProtocolActivity.class);
                break;
        }
    }
}
