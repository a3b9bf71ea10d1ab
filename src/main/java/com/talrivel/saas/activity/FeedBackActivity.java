/*
 * Lets the user rate and review one course lesson. initData reads the course and catalog ids.
 * submit checks the text and rating, builds signed parameters and posts them through RetrofitUtil.
 * On success it posts a sticky RefreshCourseFeedBackEvent and closes. The request is held in a
 * CompositeDisposable that unRegisterSomething disposes.
 */
package com.talrivel.saas.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.entity.RefreshCourseFeedBackEvent;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.RetrofitUtil;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

/**
 * 评价一节课(COURSEID、CATALOG_ID)：打分并写评价，提交成功后评价列表刷新
 */
public class FeedBackActivity extends BaseActivity {

    private final CompositeDisposable disposable = new CompositeDisposable();
    private RatingBar score;
    private EditText edit;
    private View submit;
    private long courseId;
    private long catalogId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.feed_back_content);
    }

    @Override
    protected void initView() {
        findViewById(R.id.feed_back_back).setOnClickListener(v -> finish());
        score = findViewById(R.id.feed_back_score);
        edit = findViewById(R.id.feed_back_edit);
        submit = findViewById(R.id.feed_back_submit);
        submit.setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
        // 课程详情传 int，直播页传 long
        Object course = getIntent().getExtras() == null ? null : getIntent().getExtras().get(Constant.COURSEID);
        Object catalog = getIntent().getExtras() == null ? null : getIntent().getExtras().get(Constant.CATALOG_ID);
        // Reading through Number accepts either boxed type, e.g. an int 57 becomes 57L. An absent
        // or non-numeric extra becomes 0.
        courseId = course instanceof Number ? ((Number) course).longValue() : 0;
        catalogId = catalog instanceof Number ? ((Number) catalog).longValue() : 0;
    }

    private void submit() {
        String content = edit.getText().toString().trim();
        // The content is trimmed first, so input made only of whitespace counts as empty.
        if (TextUtils.isEmpty(content)) {
            showShortToast("请输入评价内容");
            return;
        }
        // A rating below one star is rejected. The rating is cast to int when sent, so 3.5 stars
        // goes out as 3.
        if (score.getRating() < 1) {
            showShortToast("请为课程打分");
            return;
        }
        String userId = String.valueOf(PreferencesUtils.getLong(this, Constant.USERIDKEY));
        String scoreText = String.valueOf((int) score.getRating());
        // The parameters are reset before the five fields are added. The map returned below is
        // signed and also supplies the timestamp sent with the request.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("courseId", String.valueOf(courseId));
        ParameterUtils.putParams("catalogId", String.valueOf(catalogId));
        ParameterUtils.putParams("score", scoreText);
        ParameterUtils.putParams("content", content);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        // The button stays disabled while the request is in flight, so it cannot be submitted
        // twice; both the result path and the error path enable it again.
        submit.setEnabled(false);
        disposable.add(RetrofitUtil.getDemoApi().addCourseEvaluate("YOUR_API_KEY", ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP),
                userId, String.valueOf(courseId), String.valueOf(catalogId), scoreText, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    submit.setEnabled(true);
                    if (result.isSuccess()) {
                        showShortToast("评价成功");
                        // Sticky, so a feedback list that subscribes after this activity has
                        // finished still gets the refresh.
                        EventBus.getDefault().postSticky(new RefreshCourseFeedBackEvent());
                        finish();
                    } else {
                        showDataError(result.getMessage());
                    }
                }, error -> {
                    submit.setEnabled(true);
                    showShortToast("评价失败，请稍后重试");
                }));
    }

    @Override
    public void showDataError(String message) {
        // A message equal to the logout string resource opens the logout dialog; any other message
        // is shown as a toast.
        if (getResources().getString(R.string.logout).equals(message)) {
            showLogoutDialog();
        } else {
            showShortToast(message);
        }
    }

    @Override
    public void unRegisterSomething() {
        // Disposing drops a pending submit so its callbacks do not run against a finished
        // activity.
        disposable.dispose();
    }

    @Override
    protected void reloadActivity() {
    }
}
