/*
 * Lets the user bind, or replace, the phone number or email on their account through verification
 * codes. initData reads an intent key and picks one of four modes into btnTypeEvent, then shows
 * the matching layout. Clicks either ask the presenter to send a code or submit a form, and the
 * presenter answers through applyResult, sendCodeNum or sendEmailCodeNum. A replacement takes two
 * steps. While currentPhoneClick or currentEmailClick is false, the old value is checked;
 * applyResult then sets the flag and clears the form for the new value, whose submission carries
 * the first step's code. A finished binding posts a Message over EventBus, with what 17 for a
 * phone and 18 for an email, and closes the screen.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.BindingPersonalContract;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.entity.ThirdLoginEvent;
import com.talrivel.saas.presenter.BindingPersonalPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.CountDownTimerUtils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class BindingPersonalActivity extends BaseActivity<BindingPersonalPresenter, PublicEntity> implements BindingPersonalContract.View {

    @BindView(R.id.change_user_title_back)
    ImageView changeUserTitleBack;
    @BindView(R.id.change_user_title_tv)
    TextView changeUserTitleTv;
    @BindView(R.id.change_phoneNum_layout)
    LinearLayout changePhoneNumLayout;
    @BindView(R.id.change_email_layout)
    LinearLayout changeEmailLayout;
    @BindView(R.id.change_phoneNum_getVerfication)
    TextView changePhoneNumGetVerfication;
    @BindView(R.id.change_email_getVerfication)
    TextView changeEmailGetVerfication;
    @BindView(R.id.change_userInfo_btn)
    TextView changeUserInfoBtn;
    @BindView(R.id.change_phoneNum_edt)
    EditText changePhoneNumEdt;
    @BindView(R.id.change_phone_verification_edt)
    EditText changePhoneVerificationEdt;
    @BindView(R.id.change_email_edt)
    EditText changeEmailEdt;
    @BindView(R.id.change_email_verification_edt)
    EditText changeEmailVerificationEdt;


    /**
     * This field is set only in getPresenter, and initData calls attachView on it, so getPresenter
     * has to run before initData.
     */
    private BindingPersonalPresenter personalPresenter;
    /**
     * The countdowns on the two get-code labels are built at the end of initData, each running
     * 60000 ms in 1000 ms ticks. sendCodeNum starts the phone one and sendEmailCodeNum starts the
     * email one.
     */
    private CountDownTimerUtils mGetPhoneTimerUtils;
    private CountDownTimerUtils mGetEmailTimerUtils;
    /**
     * While this is false, the change-phone flow is checking the old number. applyResult sets it
     * to true once that check succeeds, and from then on get-code and submit act on the new
     * number. Nothing in this class sets it back to false.
     */
    private boolean currentPhoneClick;
    private boolean currentEmailClick;
    /**
     * checkPhoneCode and checkEmailCode keep the code entered during the first replacement step.
     * The second step sends that code along with the new value.
     */
    private String sessionId, phoneNum, emailNum, checkPhoneCode, checkEmailCode, userMobileNum, userEmailNum, phoneNum1, emailNum1, firstLogin;
    /**
     * A single Message is created in initData and reused. what and obj are set just before each
     * post, and each post is followed by finish().
     */
    private Message message;
    private int btnTypeEvent;
    private final int eventTypeBindingPhoneNum = 0x01;
    private final int eventTypeBindingEmail = 0x03;
    private final int eventTypeChangePhoneNum = 0x02;
    private final int eventTypeChangeEmail = 0x04;
    private boolean isSendVercation = false;
    /**
     * The request code 66 is passed to startActivityForResult when sendCodeNum opens
     * LearningAddActivity.
     */
    private int REQUESTCODE_ONE = 66;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.change_userInfo_stateView);
    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
        // The session id is used only by the phone-binding request.
        sessionId = PreferencesUtils.getString(this, Constant.SESSIONID);
        personalPresenter.attachView(this, this);
        String updateUserInfoKey = getIntent().getStringExtra(Constant.CHANGE_USERINFO_KEY);
        firstLogin = getIntent().getStringExtra("firstLogin");
        userMobileNum = getIntent().getStringExtra(Constant.USERMOBILENUM_KEY);
        userEmailNum = getIntent().getStringExtra(Constant.USEREMAILNUM_KEY);
        message = new Message();
        // The intent has to carry CHANGE_USERINFO_KEY, since equals is called on it. If the key
        // matches none of the four constants, btnTypeEvent keeps its default of 0, and then no
        // submit case and no phone get-code branch apply.
        if (updateUserInfoKey.equals(Constant.BINDING_USERINFO_PHONENUM)) {
            //绑定手机号
            btnTypeEvent = eventTypeBindingPhoneNum;
            hideAllUI();
            changePhoneNumLayout.setVisibility(View.VISIBLE);
            changeUserTitleTv.setText(getResources().getString(R.string.personal_binding_phoneNum));
        } else if (updateUserInfoKey.equals(Constant.BINDING_USERINFO_EMAIL)) {
            //绑定邮箱
            btnTypeEvent = eventTypeBindingEmail;
            hideAllUI();
            changeEmailLayout.setVisibility(View.VISIBLE);
            changeUserTitleTv.setText(getResources().getString(R.string.personal_binding_email));

        } else if (updateUserInfoKey.equals(Constant.CHANGE_USERINFO_PHONENUM)) {
            //修改手机号
            btnTypeEvent = eventTypeChangePhoneNum;
            hideAllUI();
            changePhoneNumLayout.setVisibility(View.VISIBLE);
            // Change mode pre-fills the current number, so the first step sends its code to the
            // old value.
            changePhoneNumEdt.setText(userMobileNum);
            changeUserTitleTv.setText(getResources().getString(R.string.check_phoneNum));
            changeUserInfoBtn.setText(getResources().getString(R.string.next_step));
        } else if (updateUserInfoKey.equals(Constant.CHANGE_USERINFO_EMAIL)) {
            //修改邮箱
            btnTypeEvent = eventTypeChangeEmail;
            hideAllUI();
            changeEmailEdt.setText(userEmailNum);
            changeEmailLayout.setVisibility(View.VISIBLE);
            changeUserTitleTv.setText(getResources().getString(R.string.check_emailNum));
            changeUserInfoBtn.setText(getResources().getString(R.string.next_step));
        }
        // The timers are built after the mode is chosen, so they exist whichever branch ran,
        // including when no branch matched.
        mGetPhoneTimerUtils = new CountDownTimerUtils(this, changePhoneNumGetVerfication, 60000, 1000);
        mGetEmailTimerUtils = new CountDownTimerUtils(this, changeEmailGetVerfication, 60000, 1000);
    }

    /**
     * 隐藏所有UI
     */
    private void hideAllUI() {
        changeEmailLayout.setVisibility(View.GONE);
        changePhoneNumLayout.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public BindingPersonalPresenter getPresenter() {
        personalPresenter = new BindingPersonalPresenter(this);
        return personalPresenter;
    }

    @Override
    public void showDataSuccess(PublicEntity data) {

    }

    @Override
    public void showDataError(String type) {
        // Presenter errors arrive as the message text, which is shown unchanged.
        ToastUtil.show(type, 0);
    }

    @Override
    public void setPerfectPwdSuccess(String msg) {

    }

    @Override
    public void setLoginPwd() {

    }


    @OnClick({R.id.change_user_title_back, R.id.change_phoneNum_getVerfication, R.id.change_userInfo_btn, R.id.change_email_getVerfication})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_user_title_back:
                finish();
                break;
            case R.id.change_phoneNum_getVerfication:
                // The code type depends on the step. Binding uses COMPLETEINFORCODE, while a
                // change uses SENDUPDATECODE for the old number and SENDBINDCODE for the new one.
                // In the email modes this button does nothing.
                if (btnTypeEvent == eventTypeBindingPhoneNum) {
                    //绑定手机号验证码
                    String bindPhoneNum = changePhoneNumEdt.getText().toString().trim();
                    personalPresenter.sendMobileCode(bindPhoneNum, Constant.COMPLETEINFORCODE);
                } else if (btnTypeEvent == eventTypeChangePhoneNum) {

                    if (currentPhoneClick) {
                        // 绑定手机号码验证码
                        String newPhoneNum = changePhoneNumEdt.getText().toString().trim();
                        personalPresenter.sendMobileCode(newPhoneNum, Constant.SENDBINDCODE);
                    } else {
                        //更换手机号
                        String oldPhoneNum = changePhoneNumEdt.getText().toString().trim();
                        personalPresenter.sendMobileCode(oldPhoneNum, Constant.SENDUPDATECODE);
                    }
                }

                break;
            case R.id.change_userInfo_btn:
                switch (btnTypeEvent) {
                    case eventTypeBindingPhoneNum:
                        //绑定手机号
                        isSendVercation = true;
                        phoneNum = changePhoneNumEdt.getText().toString().trim();
                        String verificationCode = changePhoneVerificationEdt.getText().toString().trim();
                        personalPresenter.bindingPhoneNum(sessionId, verificationCode, phoneNum);
                        break;
                    case eventTypeChangePhoneNum:
                        //换绑手机号
                        phoneNum1 = changePhoneNumEdt.getText().toString().trim();
                        // By the second step, checkPhoneCode already holds the old-number code
                        // saved in the first step, and it goes out with the new number and its
                        // code.
                        if (currentPhoneClick) {
                            //绑定新手机号验证
                            String newPhoneNumVercationCode = changePhoneVerificationEdt.getText().toString().trim();
                            personalPresenter.bindingPhoneNumNew(phoneNum1, newPhoneNumVercationCode, checkPhoneCode);
                        } else {
                            // 确认验证码
                            checkPhoneCode = changePhoneVerificationEdt.getText().toString().trim();
                            // 检查手机号是否可用
                            personalPresenter.checkBindingPhoneNum(phoneNum1, checkPhoneCode, Constant.SENDUPDATECODE);
                        }

                        break;
                    case eventTypeBindingEmail:
                        //绑定邮箱
                        emailNum = changeEmailEdt.getText().toString().trim();
                        String ver = changeEmailVerificationEdt.getText().toString().trim();
                        // A first-time email binding has no earlier code, so null goes where the
                        // change flow passes checkEmailCode.
                        personalPresenter.bindingEmailNum(emailNum, ver, null);
                        break;
                    case eventTypeChangeEmail:
                        //换绑邮箱
                        emailNum1 = changeEmailEdt.getText().toString().trim();
                        if (currentEmailClick) {
                            //绑定新邮箱验证
                            String newEmailNumVecationCode = changeEmailVerificationEdt.getText().toString().trim();
                            personalPresenter.bindingEmailNum(emailNum1, newEmailNumVecationCode, checkEmailCode);
                        } else {
                            // 确认验证码
                            checkEmailCode = changeEmailVerificationEdt.getText().toString().trim();
                            // 检查邮箱是否可用
                            personalPresenter.checkBindingEmailNum(emailNum1, checkEmailCode);
                        }
                        break;
                }
                break;
            case R.id.change_email_getVerfication:
                // Outside binding mode, the choice rests only on currentEmailClick. Once the first
                // step has passed it sends a SENDBINDCODE code to the new address, and before that
                // a SENDUPDATECODE code.
                if (btnTypeEvent == eventTypeBindingEmail) {
                    //绑定邮箱验证码
                    String bindMailCode = changeEmailEdt.getText().toString().trim();
                    personalPresenter.sendEmailCode(bindMailCode, Constant.SENDBINDCODE);
                } else if (currentEmailClick) {
                    //绑定邮箱验证码
                    String verificationEmail = changeEmailEdt.getText().toString().trim();
                    personalPresenter.sendEmailCode(verificationEmail, Constant.SENDBINDCODE);
                } else {
                    //更换邮箱验证码
                    String oldEmail = changeEmailEdt.getText().toString().trim();
                    personalPresenter.sendEmailCode(oldEmail, Constant.SENDUPDATECODE);
                }
                break;
        }
    }

    @Override
    public void applyResult(String code) {

        // Which success path runs depends on the mode and, in change mode, on the current step.
        // Only the binding outcomes and second-step outcomes post and close, while a first-step
        // success stays on the screen.
        switch (btnTypeEvent) {
            case eventTypeBindingPhoneNum:
                //绑定手机号
                if ("firstLogin".equals(firstLogin)) {
                    ThirdLoginEvent thirdLoginEvent = new ThirdLoginEvent(firstLogin);
                    EventBus.getDefault().post(thirdLoginEvent);
                } else {
                    ToastUtil.show(code, 0);
                    isSendVercation = false;
                    // 17: 手机号已更新
                    message.what = 17;
                    message.obj = phoneNum;
                    EventBus.getDefault().post(message);
                }
                finish();
                break;
            case eventTypeBindingEmail:
                ToastUtil.show(code, 0);
                // 18: 邮箱已更新
                message.what = 18;
                message.obj = emailNum;
                EventBus.getDefault().post(message);
                finish();
                break;
            // The second step of a phone change reports the new number, phoneNum1, under the same
            // what = 17 that binding uses.
            case eventTypeChangePhoneNum:
                if (currentPhoneClick) {
                    // 绑定手机号码验证码
                    ToastUtil.show(code, 0);
                    message.what = 17;
                    message.obj = phoneNum1;
                    EventBus.getDefault().post(message);
                    finish();
                } else {
                    //更换手机号
                    changeUserTitleTv.setText(getResources().getString(R.string.check_newPhoneNum));
                    changeUserInfoBtn.setText(getResources().getString(R.string.save));
                    changePhoneNumEdt.setText("");
                    changePhoneVerificationEdt.setText("");
                    mGetPhoneTimerUtils.cancel();
                    mGetPhoneTimerUtils.onFinish();
                    currentPhoneClick = true;
                }
                break;
            case eventTypeChangeEmail:
                if (currentEmailClick) {
                    //绑定新邮箱验证码
                    message.what = 18;
                    message.obj = emailNum1;
                    EventBus.getDefault().post(message);
                    finish();
                } else {
                    //更换邮箱
                    changeUserTitleTv.setText(getResources().getString(R.string.check_newEmailNum));
                    changeUserInfoBtn.setText(getResources().getString(R.string.save));
                    changeEmailEdt.setText("");
                    changeEmailVerificationEdt.setText("");
                    mGetEmailTimerUtils.cancel();
                    mGetEmailTimerUtils.onFinish();
                    currentEmailClick = true;
                }
                break;
        }
    }

    @Override
    public void sendCodeNum(PublicEntity m) {
        Bundle bundle = new Bundle();
        // A response with an entity and status "SUBJECT" opens LearningAddActivity with
        // LEARNING_SUB for result, and no countdown starts. Any other response shows its message
        // and starts the phone countdown.
        if (m.getEntity() != null && m.getStatus().equals("SUBJECT")) {
            bundle.putInt(Constant.LEARNING_FLAG, Constant.LEARNING_SUB);
            startActivityForResult(LearningAddActivity.class, bundle, REQUESTCODE_ONE);
        } else {
            ToastUtil.show(m.getMessage(), 0);
            isSendVercation = false;
            mGetPhoneTimerUtils.start();
        }
    }

    @Override
    public void sendEmailCodeNum(String msg) {
        ToastUtil.show(msg, 0);
        // The email countdown starts only after the presenter reports the code as sent.
        mGetEmailTimerUtils.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_bingding_personal;
    }

    @Override
    protected void onDestroy() {
        // Both timers are cancelled so no tick reaches the labels after destruction. The null
        // checks cover a destroy that comes before initData has created them.
        if (mGetPhoneTimerUtils != null) {
            mGetPhoneTimerUtils.cancel();
        }
        if (mGetEmailTimerUtils != null) {
            mGetEmailTimerUtils.cancel();
        }
        super.onDestroy();
    }
}
