/*
 * Lets the user send a question to a teacher. initData reads the teacher, course, package and
 * catalog ids from the extras as strings. submit checks the teacher id and the content, builds
 * signed parameters through ParameterUtils, and posts them through the Retrofit API on the io
 * scheduler. Success closes the screen and a logout message shows the logout dialog; any other
 * outcome keeps the text so the user can try again.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

/**
 * 向讲师提问(TEACHERID_KEY；courseId、packageId、catalogId 可选，页面有的传数字有的传文字)
 */
public class PutQuestionActivity extends BaseActivity {

    private final CompositeDisposable disposable = new CompositeDisposable();
    private EditText edit;
    private View submit;
    private String teacherId;
    private String courseId;
    private String packageId;
    private String catalogId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_put_question;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.put_question_content);
    }

    @Override
    protected void initView() {
        findViewById(R.id.put_question_back).setOnClickListener(v -> finish());
        edit = findViewById(R.id.put_question_edit);
        submit = findViewById(R.id.put_question_submit);
        submit.setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        teacherId = text(extras, Constant.TEACHERID_KEY);
        courseId = text(extras, "courseId");
        packageId = text(extras, "packageId");
        catalogId = text(extras, "catalogId");
    }

    private static String text(Bundle extras, String key) {
        // Turns an extra of any type into its string form. An int 12 and a string "12" both become
        // "12"; a missing key or missing extras gives null.
        Object value = extras == null ? null : extras.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private void submit() {
        // Trimmed so that whitespace-only input counts as empty.
        String content = edit.getText().toString().trim();
        // An empty or "0" teacher id refuses the question before the content is checked.
        if (TextUtils.isEmpty(teacherId) || "0".equals(teacherId)) {
            showShortToast("当前课程讲师不允许提问");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showShortToast("请输入问题内容");
            return;
        }
        String userId = String.valueOf(PreferencesUtils.getLong(this, Constant.USERIDKEY));
        // resetParams comes first, so the map from getParamsMap holds only the values put below.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("teacherId", teacherId);
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("packageId", packageId);
        ParameterUtils.putParams("catalogId", catalogId);
        ParameterUtils.putParams("content", content);
        // The same values are sent as fields and signed as a TreeMap, whose keys are sorted. The
        // timestamp is read back from that map under Constant.TIME_STAMP.
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        // Disabled while the request runs so repeated taps do not send the question twice. Both
        // the result and the error path re-enable it.
        submit.setEnabled(false);
        disposable.add(RetrofitUtil.getDemoApi().addQuestion("YOUR_API_KEY", ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP),
                userId, teacherId, courseId, packageId, catalogId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    submit.setEnabled(true);
                    if (result.isSuccess()) {
                        showShortToast("提问成功，请等待讲师回复");
                        finish();
                    } else if (getResources().getString(R.string.logout).equals(result.getMessage())) {
                        // A failure whose message equals the logout string resource shows the
                        // logout dialog instead of a toast.
                        showLogoutDialog();
                    } else {
                        showShortToast(result.getMessage());
                    }
                }, error -> {
                    submit.setEnabled(true);
                    showShortToast("提问失败，请稍后重试");
                }));
    }

    @Override
    public void unRegisterSomething() {
        // Cancels a submit still in flight, so its callbacks do not run afterwards.
        disposable.dispose();
    }

    @Override
    protected void reloadActivity() {
    }
}
