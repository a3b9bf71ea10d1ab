/*
 * Lets a signed-in user begin a practice exam built from their wrong answers for one subject. The
 * subject id arrives as an intent extra. Each of three mode buttons asks the presenter to create
 * the exam. The presenter answers through showErrorExam, which opens ExamBeginAcitivity, or
 * through showDataError, which shows a toast. Users at the default id are sent to LoginActivity
 * instead.
 */
package com.talrivel.saas.exam.acticity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.exam.contract.ExamErrorTestContract;
import com.talrivel.saas.exam.entity.CreateCustomExamEntity;
import com.talrivel.saas.exam.entity.QuestionContentEntity;
import com.talrivel.saas.exam.presenter.ExamErrorTestPresenter;
import com.talrivel.saas.util.Constant;

public class ExamErrorTestActivity extends BaseActivity<ExamErrorTestPresenter, QuestionContentEntity> implements ExamErrorTestContract.View{

    private String subjectId;
    private ExamErrorTestPresenter examErrorTestPresenter;

    /**
     * Puts the subject id under the key "subjectId", the same key initData reads back; the two
     * keys must match.
     */
    public static void start(Context context, String subjectId) {
        Intent intent = new Intent(context, ExamErrorTestActivity.class);
        intent.putExtra("subjectId", subjectId);
        context.startActivity(intent);
    }


    @Override
    protected View injectTarget() {
        // findViewById returns null if act_exam_error_test has no error_state_view.
        return findViewById(R.id.error_state_view);
    }

    @Override
    public ExamErrorTestPresenter getPresenter() {
        // Builds a new presenter on each call and stores it, because initView reaches the
        // presenter through this field.
        examErrorTestPresenter = new ExamErrorTestPresenter(this);
        return examErrorTestPresenter;
    }

    @Override
    protected void initView() {
        // Depends on getPresenter having run first, since examErrorTestPresenter is only assigned
        // there.
        examErrorTestPresenter.attachView(this,this);
    }

    @Override
    protected void initData() {
        // Null if the activity was started without the extra, and that null is passed on to
        // startErrorExam.
        subjectId = getIntent().getStringExtra("subjectId");
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_error_test;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void showDataError(String code) {
        showShortToast(code);
    }

    @Override
    public void showDataSuccess(QuestionContentEntity questionContentEntity) {

    }

    @OnClick({R.id.exam_error_test_back, R.id.error_sort, R.id.error_random, R.id.error_high_frequency})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_error_test_back://返回
                finish();
                break;
            case R.id.error_sort://答题顺序
                // The default user id counts as not signed in, so the tap opens login instead of
                // creating an exam.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    // Modes are sent as strings: error_sort sends "1", error_random "2",
                    // error_high_frequency "3".
                    mPresenter.startErrorExam(subjectId, String.valueOf(1));
                }
                break;
            case R.id.error_random://随机做题
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    mPresenter.startErrorExam(subjectId, String.valueOf(2));
                }
                break;
            case R.id.error_high_frequency://高频错题
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    mPresenter.startErrorExam(subjectId, String.valueOf(3));
                }
                break;
        }
    }

    @Override
    public void showErrorExam(CreateCustomExamEntity createCustomExamEntity) {
        // Opens the exam screen with only the payload from getEntity, not the whole response
        // object.
        ExamBeginAcitivity.start(this,createCustomExamEntity.getEntity());
    }
}
