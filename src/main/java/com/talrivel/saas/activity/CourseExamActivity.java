/*
 * Runs an in-chapter practice test: load fetches the question list for the course and chapter,
 * then fills a ViewPager with one CourseExamContentFragment per question. Each fragment reports
 * back through OnAnswerListener; onAnswer stores the question in the local list and saves the
 * answer to the server under the examRecordId that load returned. The local questions list is the
 * shared state behind the pager pages, the answer card and the save calls, so it has to hold the
 * latest copy of every question. All requests go into one CompositeDisposable that is disposed
 * when the screen unregisters.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.exam.entity.QuestionContentEntity;
import com.talrivel.saas.exam.model.ExamBeginModel;
import com.talrivel.saas.fragment.CourseExamContentFragment;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 章节随堂练习(COURSEID、CATALOG_ID、TEACHERID_KEY)：题目一页一题，作答即保存，答后显示答案；
 * 可向讲师提问，答题卡看每题状态并跳转。
 */
public class CourseExamActivity extends BaseActivity implements CourseExamContentFragment.OnAnswerListener {

    @BindView(R.id.exam_titleName)
    TextView examTitleName;
    @BindView(R.id.exam_viewpager)
    ViewPager examViewpager;

    /**
     * Collects every load and save subscription so unRegisterSomething can cancel them all
     * together.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    private final ExamBeginModel model = new ExamBeginModel();
    /**
     * Kept in page order; onAnswer and onAnswerShown replace entries by position so showCard sees
     * current answers.
     */
    private final List<QuestionContentEntity> questions = new ArrayList<>();
    private int courseId;
    private int catalogId;
    private int teacherId;
    /**
     * Returned by a successful load and sent with every saved answer; it stays 0 until a load
     * succeeds.
     */
    private int examRecordId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_exam;
    }

    @Override
    protected View injectTarget() {
        return examViewpager;
    }

    @Override
    protected void initData() {
        // Without extras all three ids stay 0; a teacherId of 0 later blocks the ask-a-question
        // button.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            courseId = extras.getInt(Constant.COURSEID, 0);
            catalogId = extras.getInt(Constant.CATALOG_ID, 0);
            teacherId = extras.getInt(Constant.TEACHERID_KEY, 0);
        }
        examTitleName.setText("随堂练习");
        load();
    }

    /**
     * Read from preferences on each call, so a user id stored after this screen opened is still
     * picked up.
     */
    private String userId() {
        return String.valueOf(PreferencesUtils.getLong(this, Constant.USERIDKEY));
    }

    private void load() {
        showLoadingView();
        // ParameterUtils holds one shared parameter set, so it is cleared before each request to
        // keep earlier keys out of the signature.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", String.valueOf(courseId));
        ParameterUtils.putParams("catalogId", String.valueOf(catalogId));
        ParameterUtils.putParams("userId", userId());
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        // The signature and the timestamp both come from the same map, so the request carries the
        // timestamp that was signed.
        disposable.add(model.getNewCourseExam("YOUR_API_KEY", ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP),
                String.valueOf(courseId), String.valueOf(catalogId), userId())
                .subscribe(result -> {
                    // A server-side failure still shows the content view so the toast is not
                    // hidden behind the loading view.
                    if (!result.isSuccess()) {
                        showContentView();
                        showShortToast(result.getMessage());
                        return;
                    }
                    // A null entity, a null list and an empty list are all treated as a chapter
                    // without questions.
                    if (result.getEntity() == null || result.getEntity().getQuestionList() == null
                            || result.getEntity().getQuestionList().isEmpty()) {
                        showEmptyView("本章节没有练习题");
                        return;
                    }
                    showContentView();
                    examRecordId = result.getEntity().getExamRecordId();
                    examTitleName.setText(result.getEntity().getExamName());
                    // Cleared before adding so a reload replaces the questions instead of
                    // appending a second copy.
                    questions.clear();
                    questions.addAll(result.getEntity().getQuestionList());
                    examViewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            // Each page is built from the question currently in the list, so pages
                            // rebuilt after paging away show the stored answer.
                            return CourseExamContentFragment.newInstance(questions.get(position), position, questions.size(),
                                    CourseExamContentFragment.SHOW_AFTER_ANSWER, 16f);
                        }

                        @Override
                        public int getCount() {
                            return questions.size();
                        }
                    });
                }, throwable -> showRetryView()));
    }

    /**
     * 答案变了：记下并保存到服务端
     */
    @Override
    public void onAnswer(int position, QuestionContentEntity question) {
        // The local copy is updated before the request, so the answer card shows it as answered
        // even if saving fails.
        questions.set(position, question);
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId());
        ParameterUtils.putParams("examRecordId", String.valueOf(examRecordId));
        ParameterUtils.putParams("questionRecordId", String.valueOf(question.getQuestionRecordId()));
        ParameterUtils.putParams("userAnswer", question.getUserAnswer());
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        disposable.add(model.saveQuestionRecord("YOUR_API_KEY", ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId(),
                String.valueOf(examRecordId), String.valueOf(question.getQuestionRecordId()), question.getUserAnswer())
                .subscribe(result -> {
                    if (!result.isSuccess()) {
                        showShortToast(result.getMessage());
                    }
                }, throwable -> {
                    // A network error only asks the user to answer again; the answer is not
                    // retried automatically.
                    Log.i("zqexam", "保存答案异常:" + throwable.getMessage());
                    showShortToast("答案保存失败，请检查网络后重新作答");
                }));
    }

    @Override
    public void onAnswerShown(int position, QuestionContentEntity question) {
        // Only the local list changes here; showing an answer sends nothing to the server.
        questions.set(position, question);
    }

    @OnClick({R.id.exam_back, R.id.exam_put_question, R.id.exam_question_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_back:
                finish();
                break;
            case R.id.exam_put_question:
                // teacherId is 0 both when the extra was missing and when it was passed as 0.
                if (teacherId == 0) {
                    showShortToast("当前课程讲师不允许提问");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt(Constant.TEACHERID_KEY, teacherId);
                    // These two keys are plain strings rather than the Constant keys used to open
                    // this screen.
                    bundle.putInt("courseId", courseId);
                    bundle.putInt("catalogId", catalogId);
                    startActivity(PutQuestionActivity.class, bundle);
                }
                break;
            case R.id.exam_question_card:
                showCard();
                break;
        }
    }

    /**
     * 答题卡：每题的序号与是否已作答，点一题跳过去
     */
    private void showCard() {
        // Before a successful load there is nothing to list, so the card is not opened.
        if (questions.isEmpty()) {
            return;
        }
        String[] items = new String[questions.size()];
        for (int i = 0; i < questions.size(); i++) {
            String answer = questions.get(i).getUserAnswer();
            // A null or empty answer counts as unanswered, e.g. the third question with no answer
            // shows "3. 未作答".
            items[i] = (i + 1) + ". " + (answer == null || answer.isEmpty() ? "未作答" : "已作答");
        }
        new AlertDialog.Builder(this).setTitle("答题卡")
                .setItems(items, (dialog, which) -> examViewpager.setCurrentItem(which)).show();
    }

    @Override
    public void unRegisterSomething() {
        // Cancels pending load and save calls so none of their callbacks reach a finished screen.
        disposable.dispose();
    }

    @Override
    protected void reloadActivity() {
        load();
    }
}
