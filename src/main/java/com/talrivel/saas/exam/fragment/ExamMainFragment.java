/*
 * Runs the old exam home page through ExamMainNewPresenter. Statistics are fetched at first init,
 * each time the fragment is shown, on retry, and when the subject picker returns RESULT_OK. A
 * successful response fills the counters and sets the wave's water level from the average
 * precision. A failure resets the counters to zero. lastSelectSubjectIds and custom are cached
 * from the last response and passed on to point practice, the error book and free paper assembly.
 * Every button first rereads the stored user id and opens login instead when it is the default id.
 */
package com.talrivel.saas.exam.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gelitenight.waveview.library.WaveView;
import com.talrivel.saas.R;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.contract.ExamMainNewContract;
import com.talrivel.saas.entity.ExamMajorTvEntity;
import com.talrivel.saas.exam.acticity.ErrorAndCollectionActivity;
import com.talrivel.saas.exam.acticity.ExamFreeTestPaperActivity;
import com.talrivel.saas.exam.acticity.ExamMyHistoryActivity;
import com.talrivel.saas.exam.acticity.ExamPracticeActivity;
import com.talrivel.saas.exam.acticity.ExamRealTopicTestActivity;
import com.talrivel.saas.exam.acticity.ExamSubjectNewAct;
import com.talrivel.saas.exam.entity.ExamCountEntity;
import com.talrivel.saas.exam.entity.MyExamCountEntity;
import com.talrivel.saas.presenter.ExamMainNewPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

/**
 * 旧版考试首页：正确率画成水波，做题总数、交卷次数、平均分、排名，以及真题模考、考点练习、
 * 智能组卷、错题本入口；左上角选科目，右上角看考试记录。每个入口都要先登录。
 */
public class ExamMainFragment extends BaseFragment<ExamMainNewPresenter, ExamMajorTvEntity> implements ExamMainNewContract.View {

    /**
     * Request code for the subject picker. onActivityResult matches it to refresh the statistics.
     */
    private static final int SUBJECT = 1;

    @BindView(R.id.circle_waveview)
    WaveView circleWaveview;
    @BindView(R.id.exam_dir)
    ImageView examDir;
    @BindView(R.id.exam_time)
    ImageView examTime;
    @BindView(R.id.exam_totalNum)
    TextView examTotalNum;
    @BindView(R.id.exam_paperNum)
    TextView examPaperNum;
    @BindView(R.id.exam_rank)
    TextView examRank;
    @BindView(R.id.exam_right_percent)
    TextView examRightPercent;
    @BindView(R.id.exam_score)
    TextView examScore;

    private ExamMainNewPresenter presenter;
    /**
     * Comma-separated subject ids from the last statistics response. Empty or null means no
     * subject is chosen, which sends point practice and the error book to the subject picker.
     */
    private String lastSelectSubjectIds;
    /**
     * Question count available for smart paper assembly. It is forwarded under the key "custom" to
     * ExamFreeTestPaperActivity.
     */
    private String custom;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_exam_main;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    public ExamMainNewPresenter getPresenter() {
        // Each call creates a new presenter and stores it here. initView attaches the view to this
        // stored presenter, so getPresenter must run before it.
        presenter = new ExamMainNewPresenter(getActivity());
        return presenter;
    }

    @Override
    protected void initView() {
        presenter.attachView(this, getActivity());
        circleWaveview.setShapeType(WaveView.ShapeType.CIRCLE);
        circleWaveview.setBorder(4, Color.parseColor("#3E83E5"));
        circleWaveview.setWaveColor(Color.parseColor("#663E83E5"), Color.parseColor("#993E83E5"));
        // The wave starts empty until statistics arrive.
        circleWaveview.setWaterLevelRatio(0f);
        circleWaveview.setShowWave(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.getExamData();
    }

    @Override
    protected void showFragment() {
        super.showFragment();
        // Refetches each time the fragment is shown, so the counters follow exams finished on
        // other pages.
        presenter.getExamData();
    }

    @Override
    public void onExamDataSuccess(MyExamCountEntity entity) {
        MyExamCountEntity.EntityBean data = entity.getEntity();
        // A missing entity is handled the same way as a failed request: the page is reset to
        // zeros.
        if (data == null) {
            showDataError(entity.getMessage());
            return;
        }
        lastSelectSubjectIds = data.getLastSelectSubjectIds();
        custom = data.getCustom();
        examTotalNum.setText(data.getTotalCount());
        examPaperNum.setText(data.getExamCount());
        examScore.setText(data.getAverageScore());
        examRightPercent.setText(data.getAveragePrecision());
        examRank.setText(data.getRank());
        float accuracy;
        // A null or non-numeric averagePrecision falls back to 0.
        try {
            accuracy = Float.parseFloat(data.getAveragePrecision());
        } catch (NumberFormatException | NullPointerException e) {
            accuracy = 0;
        }
        // Clamped to the wave's 0–1 ratio. For example, "85.5" gives 0.855, "120" gives 1 and "-5"
        // gives 0.
        circleWaveview.setWaterLevelRatio(Math.max(0f, Math.min(1f, accuracy / 100f)));
    }

    /** 取不到统计（未登录、网络）时都显示0 */
    @Override
    public void showDataError(String message) {
        // Clearing the subjects makes point practice and the error book send the user to the
        // subject picker on the next click.
        lastSelectSubjectIds = "";
        examTotalNum.setText("0");
        examPaperNum.setText("0");
        examScore.setText("0.0");
        examRightPercent.setText("0.0");
        examRank.setText("0");
        circleWaveview.setWaterLevelRatio(0f);
    }

    @Override
    public void onMajorTvSuccess(ExamMajorTvEntity examMajorTvEntity) {
    }

    @Override
    public void setExamCount(boolean success, String message, ExamCountEntity.EntityBean examCountEntity) {
    }

    @OnClick({R.id.exam_dir, R.id.exam_time, R.id.test_sites, R.id.wrong_test, R.id.free_group, R.id.real_test})
    public void onViewClicked(View view) {
        // Reread on every click, so a login or logout since the last click takes effect.
        localUserId = PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY);
        if (localUserId == Constant.USERDEFAULTID) {
            // When the user is not logged in, opens login and skips the requested action.
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        switch (view.getId()) {
            case R.id.exam_dir://选择科目
                // Opened for a result, so choosing subjects triggers a statistics refresh in
                // onActivityResult.
                startActivityForResult(new Intent(getActivity(), ExamSubjectNewAct.class), SUBJECT);
                break;
            case R.id.exam_time://考试记录
                startActivity(ExamMyHistoryActivity.class);
                break;
            case R.id.real_test:
                startActivity(ExamRealTopicTestActivity.class);
                break;
            case R.id.free_group:
                Bundle bundle = new Bundle();
                // Null if statistics have never loaded successfully.
                bundle.putString("custom", custom);
                startActivity(ExamFreeTestPaperActivity.class, bundle);
                break;
            case R.id.test_sites:
            case R.id.wrong_test:
                // Both entries need a chosen subject. Without one the user sees a toast and is
                // sent to the picker.
                if (TextUtils.isEmpty(lastSelectSubjectIds)) {
                    showShortToast("需选择对应科目");
                    startActivityForResult(new Intent(getActivity(), ExamSubjectNewAct.class), SUBJECT);
                } else if (view.getId() == R.id.test_sites) {
                    // Point practice receives the comma-separated ids directly. The error book
                    // receives them in a bundle under "lastSelectSubjectIds".
                    ExamPracticeActivity.start(getActivity(), lastSelectSubjectIds);
                } else {
                    bundle = new Bundle();
                    bundle.putString("lastSelectSubjectIds", lastSelectSubjectIds);
                    startActivity(ErrorAndCollectionActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled pick, leaves the statistics
        // unchanged.
        if (requestCode == SUBJECT && resultCode == Activity.RESULT_OK) {
            presenter.getExamData();
        }
    }

    @Override
    protected void doRetry() {
        presenter.getExamData();
    }
}
