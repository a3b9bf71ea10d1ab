/*
 * Edits one field of the user's profile (nickname, real name or signature) or changes the
 * password, with the choice coming from the CHANGE_USERINFO_KEY intent extra. initView shows only
 * the input for that key, save reads that same input and hands it to AccountPresenter, and the
 * presenter calls applyResult back once the server accepts it. For the three profile fields,
 * applyResult posts the saved value on the default EventBus as a Message whose what code names the
 * field, then closes the screen. The key and newValue fields carry state between these steps, so
 * save must run before applyResult.
 */
package com.talrivel.saas.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.AccountContract;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.presenter.AccountPresenter;
import com.talrivel.saas.util.Constant;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改昵称、真实姓名、个性签名或密码（CHANGE_USERINFO_KEY 选择哪一项）。保存成功后把新值以
 * Message 发给个人资料页（14 昵称，15 真实姓名，19 个性签名）并关闭；手机号、邮箱在
 * BindingPersonalActivity 里修改，这里不显示。
 */
public class ChangeUserInfoActivity extends BaseActivity<AccountPresenter, PublicEntity> implements AccountContract.View {

    @BindView(R.id.change_user_title_back)
    ImageView changeUserTitleBack;
    @BindView(R.id.change_user_title_tv)
    TextView changeUserTitleTv;
    @BindView(R.id.change_nickName)
    EditText changeNickName;
    @BindView(R.id.change_realName)
    EditText changeRealName;
    @BindView(R.id.change_personal_sign)
    EditText changePersonalSign;
    @BindView(R.id.change_phoneNum_edt)
    EditText changePhoneNumEdt;
    @BindView(R.id.change_phone_verification_edt)
    EditText changePhoneVerificationEdt;
    @BindView(R.id.change_phoneNum_layout)
    LinearLayout changePhoneNumLayout;
    @BindView(R.id.change_email_edt)
    EditText changeEmailEdt;
    @BindView(R.id.change_email_verification_edt)
    EditText changeEmailVerificationEdt;
    @BindView(R.id.change_email_layout)
    LinearLayout changeEmailLayout;
    @BindView(R.id.change_old_pwd)
    EditText changeOldPwd;
    @BindView(R.id.change_input_newpwd)
    EditText changeInputNewpwd;
    @BindView(R.id.change_input_newpwd_again)
    EditText changeInputNewpwdAgain;
    @BindView(R.id.change_pwd_layout)
    LinearLayout changePwdLayout;
    @BindView(R.id.change_personal_sign_layout)
    RelativeLayout changePerSignLayout;
    @BindView(R.id.change_personal_sign_prompt)
    TextView changePerSignPrompt;
    @BindView(R.id.change_userInfo_btn)
    TextView changeUserInfoBtn;
    @BindView(R.id.change_phoneNum_getVerfication)
    TextView getPhoneVerficationBtn;
    @BindView(R.id.change_email_getVerfication)
    TextView getEmailVerfication;

    /** 个性签名最多的字数 */
    private static final int SIGN_MAX = 30;
    /**
     * Chosen once in initView from the intent; save and applyResult both branch on it, so it must
     * stay unchanged for the life of the screen.
     */
    private String key;
    /** 保存的新值，成功后发给个人资料页 */
    private String newValue;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_user_info;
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
        // Attached before any click can reach save, so the presenter has a view to report back to.
        mPresenter.attachView(this, this);
        key = getIntent().getStringExtra(Constant.CHANGE_USERINFO_KEY);
        // Every optional input is hidden first so only the one matching key is made visible below;
        // a key that matches no branch leaves the form empty and save does nothing.
        changeNickName.setVisibility(View.GONE);
        changeRealName.setVisibility(View.GONE);
        changePerSignLayout.setVisibility(View.GONE);
        changePwdLayout.setVisibility(View.GONE);
        changePhoneNumLayout.setVisibility(View.GONE);
        changeEmailLayout.setVisibility(View.GONE);
        if (Constant.CHANGE_USERINFO_NICKNAME.equals(key)) {
            changeUserTitleTv.setText("修改昵称");
            changeNickName.setVisibility(View.VISIBLE);
        } else if (Constant.CHANGE_USERINFO_REALNAME.equals(key)) {
            changeUserTitleTv.setText("修改真实姓名");
            changeRealName.setVisibility(View.VISIBLE);
        } else if (Constant.CHANGE_USERINFO_SIGN.equals(key)) {
            changeUserTitleTv.setText("个性签名");
            changePerSignLayout.setVisibility(View.VISIBLE);
            // The counter starts at zero because the field starts empty.
            changePerSignPrompt.setText("0/" + SIGN_MAX);
            changePersonalSign.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Refreshes the counter after each edit, e.g. typing 12 characters shows
                    // "12/30".
                    changePerSignPrompt.setText(s.length() + "/" + SIGN_MAX);
                }
            });
        } else if (Constant.CHANGE_USERINFO_PWD.equals(key)) {
            changeUserTitleTv.setText("修改密码");
            changePwdLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void reloadActivity() {
    }

    @OnClick({R.id.change_user_title_back, R.id.change_userInfo_btn, R.id.change_phoneNum_getVerfication, R.id.change_email_getVerfication})
    public void onViewClicked(View view) {
        // The two verification-code buttons fall through to default and do nothing here, since
        // their layouts stay hidden.
        switch (view.getId()) {
            case R.id.change_user_title_back:
                finish();
                break;
            case R.id.change_userInfo_btn:
                save();
                break;
            default:
                break;
        }
    }

    /**
     * Reads from the same input that initView made visible for key and passes it in the matching
     * argument slot of changeUserInfo, leaving the others null.
     */
    private void save() {
        if (Constant.CHANGE_USERINFO_NICKNAME.equals(key)) {
            newValue = changeNickName.getText().toString().trim();
            mPresenter.changeUserInfo(newValue, null, null);
        } else if (Constant.CHANGE_USERINFO_REALNAME.equals(key)) {
            newValue = changeRealName.getText().toString().trim();
            mPresenter.changeUserInfo(null, newValue, null);
        } else if (Constant.CHANGE_USERINFO_SIGN.equals(key)) {
            // The signature is sent as typed, without trim, so leading and trailing spaces count
            // toward it, unlike nickname and real name.
            newValue = changePersonalSign.getText().toString();
            mPresenter.changeUserInfo(null, null, newValue);
        } else if (Constant.CHANGE_USERINFO_PWD.equals(key)) {
            // Old password, new password and its repeat go to the presenter as raw text; whether
            // the two new entries match is not checked in this method.
            mPresenter.changePwd(changeOldPwd.getText().toString(), changeInputNewpwd.getText().toString(),
                    changeInputNewpwdAgain.getText().toString());
        }
    }

    @Override
    public void applyResult() {
        // Maps key to the what code the profile screen listens for, e.g. the real name key gives
        // 15; any other key, including the password one, gives 0.
        int what = Constant.CHANGE_USERINFO_NICKNAME.equals(key) ? 14
                : Constant.CHANGE_USERINFO_REALNAME.equals(key) ? 15
                : Constant.CHANGE_USERINFO_SIGN.equals(key) ? 19 : 0;
        // A zero code means the password branch, so no Message is posted and only a toast is
        // shown.
        if (what == 0) {
            showShortToast("密码修改成功");
        } else {
            Message message = new Message();
            message.what = what;
            // The receiver gets the trimmed value saved in save, e.g. what 14 with obj "Tom" after
            // typing " Tom ".
            message.obj = newValue;
            EventBus.getDefault().post(message);
            showShortToast("修改成功");
        }
        // The screen closes on every success path, so a second save cannot reuse the same
        // newValue.
        finish();
    }
}
