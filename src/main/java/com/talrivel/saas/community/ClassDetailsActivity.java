/*
 * Shows one class. The title, name and image come straight from the launching intent, and then the
 * presenter loads the full detail: intro, course names, member count, topic list and the joined
 * state. A single join call serves both joining and leaving. Its outcome returns through
 * showJoinResult, which adjusts the member count held here instead of reloading. The join button
 * stays hidden until the first detail arrives and is disabled while a join request is pending.
 * Failures of both the detail load and the join request land in showDataError.
 */
package com.talrivel.saas.community;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.adapter.ClassTopicAdapter;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.ClassContract;
import com.talrivel.saas.entity.ClassDetailEntity;
import com.talrivel.saas.presenter.ClassDetailsPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.GlideUtil;
import com.talrivel.saas.util.PreferencesUtils;

/**
 * 班级详情：打开时带上班级 id（CLASS_ID_KEY）、名称（CLASS_NAME）和图片（USER_HEAD_URL）。
 * 显示简介、成员数、班级的课程和讨论；登录后可以加入或退出班级。
 */
public class ClassDetailsActivity extends BaseActivity<ClassDetailsPresenter, ClassDetailEntity> implements ClassContract.DetailView {

    /**
     * Read once from the intent. An empty value stops loading in initData, and every later request
     * reuses it.
     */
    private String classId;
    private TextView joinButton;
    private TextView membersText;
    private TextView titleText;
    private TextView nameText;
    private TextView introText;
    private TextView coursesText;
    private ClassTopicAdapter topicAdapter;
    /**
     * The count is kept here so a join or leave result can update the label without a new detail
     * request.
     */
    private int memberNum;

    @Override
    public ClassDetailsPresenter getPresenter() {
        return new ClassDetailsPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_details;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.class_details_content);
    }

    @Override
    protected void initView() {
        // Attached first so the presenter has a view before initData sends the detail request.
        mPresenter.attachView(this, this);
        classId = getIntent().getStringExtra(Constant.CLASS_ID_KEY);
        String name = getIntent().getStringExtra(Constant.CLASS_NAME);
        String image = getIntent().getStringExtra(Constant.USER_HEAD_URL);
        titleText = findViewById(R.id.title_text);
        // Falls back to the generic 班级 title when no name was passed; the loaded detail later
        // overwrites it.
        titleText.setText(TextUtils.isEmpty(name) ? "班级" : name);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        // 加载中时详情区域不在页面上，先把控件取好
        nameText = findViewById(R.id.class_details_name);
        introText = findViewById(R.id.class_details_intro);
        coursesText = findViewById(R.id.class_details_courses);
        nameText.setText(name);
        if (!TextUtils.isEmpty(image)) {
            GlideUtil.loadFilletImage(this, image, (ImageView) findViewById(R.id.class_details_image));
        }
        membersText = findViewById(R.id.class_details_members);
        joinButton = findViewById(R.id.class_details_join);
        // Stays hidden until showJoined runs after the detail loads, so nobody can tap it before
        // the joined state is known.
        joinButton.setVisibility(View.GONE);
        joinButton.setOnClickListener(v -> {
            // A user id equal to USERDEFAULTID means nobody is logged in. In that case the login
            // screen receives bundleHere and no join request is sent.
            if (PreferencesUtils.getLong(this, Constant.USERIDKEY) == Constant.USERDEFAULTID) {
                Intent login = new Intent(this, LoginActivity.class);
                login.putExtras(bundleHere);
                startActivity(login);
                return;
            }
            // Disabled to block repeat taps while the request is pending; showJoined or
            // showDataError enables it again.
            joinButton.setEnabled(false);
            mPresenter.joinClass(classId);
        });
        RecyclerView topics = findViewById(R.id.class_details_topics);
        topics.setLayoutManager(new LinearLayoutManager(this));
        topicAdapter = new ClassTopicAdapter();
        topicAdapter.setEmptyView(R.layout.empty_question_view, topics);
        topics.setAdapter(topicAdapter);
    }

    @Override
    protected void initData() {
        // Without an id no request is made and the empty view stays.
        if (TextUtils.isEmpty(classId)) {
            showEmptyView("班级不存在");
            return;
        }
        showLoadingView();
        mPresenter.getClassDetail(classId);
    }

    @Override
    public void showDataSuccess(ClassDetailEntity entity) {
        ClassDetailEntity.EntityBean detail = entity.getEntity();
        titleText.setText(detail.getName());
        nameText.setText(detail.getName());
        introText.setText(detail.getIntro());
        // Course names are joined with 、, so courses A and B give 班级课程：A、B, and a null or empty
        // list gives 班级课程：暂无.
        StringBuilder courses = new StringBuilder("班级课程：");
        if (detail.getCourseList() == null || detail.getCourseList().isEmpty()) {
            courses.append("暂无");
        } else {
            for (int i = 0; i < detail.getCourseList().size(); i++) {
                courses.append(i == 0 ? "" : "、").append(detail.getCourseList().get(i).getCourseName());
            }
        }
        coursesText.setText(courses);
        memberNum = detail.getMemberNum();
        showJoined(detail.isJoined());
        topicAdapter.setNewData(detail.getTopicList());
    }

    private void showJoined(boolean joined) {
        // Called after each detail load and each join result, so the label, visibility, enabled
        // state, text and color always change together.
        membersText.setText(memberNum + "名成员");
        joinButton.setVisibility(View.VISIBLE);
        joinButton.setEnabled(true);
        joinButton.setText(joined ? "退出班级" : "加入班级");
        // Members see a gray 退出班级 button; everyone else sees 加入班级 in the main color.
        joinButton.setBackgroundColor(joined ? 0xFF999999 : getResources().getColor(R.color.main_color));
    }

    @Override
    public void showJoinResult(boolean joined) {
        // Applies the change locally, e.g. 12 members becomes 13 on joining and returns to 12 on
        // leaving.
        memberNum += joined ? 1 : -1;
        showShortToast(joined ? "已加入班级" : "已退出班级");
        showJoined(joined);
    }

    @Override
    public void showDataError(String message) {
        // Also reached when the detail load fails; the button is still hidden then, so re-enabling
        // it has no visible effect.
        joinButton.setEnabled(true);
        showShortToast(message);
    }

    @Override
    protected void reloadActivity() {
        // Repeats the detail request with the same classId.
        showLoadingView();
        mPresenter.getClassDetail(classId);
    }
}
