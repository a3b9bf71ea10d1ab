/*
 * Collects a user number and feedback text and sends them through SysFeedBackPresenter when the
 * submit button is tapped. The presenter answers through the view contract: showDataSuccess shows
 * the server message as a toast and closes the screen, while showDataError only shows a toast.
 * getPresenter creates the presenter and stores it in the field that initView and the click
 * handler use, so it has to run before either of them.
 */
package com.talrivel.saas.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.SysFeedBackContract;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.presenter.SysFeedBackPresenter;

public class SysFeedBackActivity extends BaseActivity<SysFeedBackPresenter, PublicEntity> implements SysFeedBackContract.View {

    @BindView(R.id.sys_feedback_userNum)
    EditText sysFeedbackUserNum;
    @BindView(R.id.sys_feedback_edit)
    EditText sysFeedbackEdit;
    private SysFeedBackPresenter sysFeedBackPresenter;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.sys_feed_back_state_view);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public SysFeedBackPresenter getPresenter() {
        // The field is assigned only here; initView and onViewClicked dereference it, so calling
        // them before getPresenter would hit a null presenter.
        sysFeedBackPresenter = new SysFeedBackPresenter(this);
        return sysFeedBackPresenter;
    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initView() {
        sysFeedBackPresenter.attachView(this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_feed_back;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showDataSuccess(PublicEntity publicEntity) {
        showShortToast(publicEntity.getMessage());
        finish();
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @OnClick({R.id.sys_feed_back, R.id.sys_feed_back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sys_feed_back:
                finish();
                break;
            case R.id.sys_feed_back_btn:
                // Both inputs are trimmed before sending, so whitespace-only input arrives at the
                // presenter as an empty string; this method does not check for empty input.
                sysFeedBackPresenter.putSysFeedback(sysFeedbackUserNum.getText().toString().trim(),sysFeedbackEdit.getText().toString().trim());
                break;
            default:
                break;
        }
    }
}
