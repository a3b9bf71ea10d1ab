/*
 * Shows the outcome of a practice exam: it reads an exam record id and course context from the
 * intent extras, asks the presenter for the report, then fills the score, time, a fixed grid of
 * per-question score cells and, when present, point texts rendered as rich text. The presenter
 * must be attached in initData before the first getExamReport call, and reloadActivity repeats
 * that same request. The continue button reopens the course detail screen with the course extras
 * unchanged, choosing the V2 screen when DemoApplication.isNewDetail is set.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.CourseExamReportContract;
import com.talrivel.saas.exam.adapter.ExamReportAdapter;
import com.talrivel.saas.exam.entity.ExamReportQuestionEntity;
import com.talrivel.saas.exam.entity.SelfEvaluationEntity;
import com.talrivel.saas.presenter.CourseExamReportPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.v2.coursedetail.CourseDetailV2Activity;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CourseExamReportActivity extends BaseActivity<CourseExamReportPresenter, SelfEvaluationEntity> implements CourseExamReportContract.View {


    @BindView(R.id.toolbar_public_back)
    ImageView toolbarPublicBack;
    @BindView(R.id.toolbar_public_title)
    TextView toolbarPublicTitle;
    @BindView(R.id.course_exam_report_score)
    TextView courseExamReportScore;
    @BindView(R.id.course_exam_report_score_detail)
    TextView courseExamReportScoreDetail;
    @BindView(R.id.course_exam_report_time)
    TextView courseExamReportTime;
    @BindView(R.id.course_exam_report_again)
    TextView courseExamReportAgain;
    @BindView(R.id.course_exam_report_continue)
    TextView courseExamReportContinue;
    @BindView(R.id.course_exam_report_list_view)
    RecyclerView courseExamReportListView;
    @BindView(R.id.course_exam_report_test)
    TextView courseExamReportTest;
    /**
     * Defaults to "" when the key is absent, but stays null if the intent carries no extras at
     * all, and is then passed to the presenter as null.
     */
    private String examRecordId;
    /**
     * Kept as text and shown as received; it is never parsed or compared with the accuracy.
     */
    private String scorePercent;
    private String examTime;
    //课程id
    private int courseId;
    /**
     * These course fields are not used on this screen; they are only carried through to the course
     * detail screen on continue.
     */
    private String courseTypeKey;
    private String courseImgKey;
    private String courseName;
    private int catalogId;
    private long coursePlayHistoryTime;


    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_report_content);
    }

    @Override
    public CourseExamReportPresenter getPresenter() {
        return new CourseExamReportPresenter(this);
    }

    @Override
    protected void reloadActivity() {
        // Reload repeats the request for the same record id; no other state is reset.
        mPresenter.getExamReport(examRecordId);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, strings stay null and the numeric fields stay 0.
        if (bundle != null) {
            examRecordId = bundle.getString("examRecordId", "");
            scorePercent = bundle.getString("scorePercent", "0");
            examTime = bundle.getString("examTime", "0");
            courseId = bundle.getInt(Constant.COURSEID, 0);
            courseTypeKey = bundle.getString(Constant.COURSE_TYPE_KEY, "");
            courseImgKey = bundle.getString(Constant.COURSE_IMG_KEY, "");
            courseName = bundle.getString(Constant.COURSE_NAME, "");
            catalogId = bundle.getInt("catalogId", 0);
            coursePlayHistoryTime = bundle.getLong(Constant.COURSE_PLAY_HISTORY_TIME, 0);
        }
        // Attached before the first request so the presenter has a view to deliver showDataSuccess
        // to.
        mPresenter.attachView(this, this);
        toolbarPublicTitle.setText("随堂练习结果");
        // Six cells per row with scrolling turned off in both directions, so the list lays out all
        // its rows at full height; for example 14 questions give rows of 6, 6 and 2.
        courseExamReportListView.setLayoutManager(new GridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        mPresenter.getExamReport(examRecordId);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_exam_report;
    }

    @Override
    public void showDataSuccess(SelfEvaluationEntity selfEvaluationEntity) {
        // Accuracy is shown through String.valueOf with no rounding or unit; the getEntity and
        // getExamRecord chain is assumed non-null here.
        courseExamReportScore.setText(String.valueOf(selfEvaluationEntity.getEntity().getExamRecord().getAccuracy()));
        courseExamReportTime.setText(String.format("最近练习时间：%s", examTime));
        // Each "%%" prints a literal percent sign; with scorePercent "60" and accuracy 75 the text
        // reads "设定得分率 60%，你的得分率 75%".
        courseExamReportScoreDetail.setText(String.format("设定得分率 %s%%，你的得分率 %s%%", scorePercent, selfEvaluationEntity.getEntity().getExamRecord().getAccuracy()));
        // One grid cell per card entry in list order, copying only the question's full score and
        // the user's score.
        List<SelfEvaluationEntity.EntityBean.CardDataBean.CardDataListBean> cardDataList = selfEvaluationEntity.getEntity().getCardData().getCardDataList();
        List<ExamReportQuestionEntity> list = new ArrayList<>();
        for (int i = 0; i < cardDataList.size(); i++) {
            ExamReportQuestionEntity reportQuestionEntity = new ExamReportQuestionEntity();
            reportQuestionEntity.setScore(cardDataList.get(i).getQuestionScore());
            reportQuestionEntity.setUserScore(cardDataList.get(i).getUserScore());
            list.add(reportQuestionEntity);
        }
        // A new adapter replaces the old one on every successful response, so a reload redraws the
        // whole grid.
        ExamReportAdapter adapter = new ExamReportAdapter(R.layout.item_exam_report_option, list);
        courseExamReportListView.setAdapter(adapter);
        // LinkedHashMap keeps insertion order; keys are dropped and each value is followed by a
        // newline, including the last. A null or empty map leaves the text view as it was.
        LinkedHashMap<String, String> pointMap = selfEvaluationEntity.getEntity().getExamRecord().getAllPointMap();
        if (pointMap != null && !pointMap.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, String> entry : pointMap.entrySet()) {
                stringBuilder.append(entry.getValue()).append("\n");
            }
            RichText.from(stringBuilder.toString()).into(courseExamReportTest);
        }
    }

    @Override
    public void setExamReport() {

    }

    /**
     * Errors change nothing on screen; whatever was shown before stays.
     */
    @Override
    public void showDataError(String errorMsg) {

    }


    @OnClick({R.id.toolbar_public_back, R.id.course_exam_report_again, R.id.course_exam_report_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_public_back:
                finish();
                break;
            case R.id.course_exam_report_continue:
                // Writes back the same keys initData read, so the detail screen receives the
                // course context this screen was opened with.
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.COURSEID, courseId);
                bundle.putString(Constant.COURSE_TYPE_KEY, courseTypeKey);
                bundle.putString(Constant.COURSE_IMG_KEY, courseImgKey);
                bundle.putString(Constant.COURSE_NAME, courseName);
                bundle.putInt("catalogId", catalogId);
                bundle.putLong(Constant.COURSE_PLAY_HISTORY_TIME, coursePlayHistoryTime);
                //跳转新的课程详情
                if (DemoApplication.isNewDetail) {
                    startActivity(CourseDetailV2Activity.class, bundle);
                } else {
                    startActivity(CourseDetailActivity.class, bundle);
                }
                break;
        }
    }

}
