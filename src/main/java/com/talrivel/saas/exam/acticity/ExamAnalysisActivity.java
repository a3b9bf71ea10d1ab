/*
 * Shows the answered questions of one exam record page by page, either all of them or only the
 * wrong and unanswered ones. Questions arrive in server pages: load resets state and asks for page
 * 1, loadNextPage asks for the following page when the pager reaches the last fetched question,
 * and setExamQuestion appends each page, building the pager adapter on the first. The answer card,
 * fetched in initData, drives the title, the score label, the report dialog and jumps; a jump past
 * the fetched questions waits in pendingJump until enough pages arrive. loading and reloadPending
 * keep one question request out at a time and drop a reply meant for the previous mode.
 */
package com.talrivel.saas.exam.acticity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.entity.ExamForCourseEntity;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.exam.adapter.ExamQuestionPagerAdapter;
import com.talrivel.saas.exam.contract.ExamBeginContract;
import com.talrivel.saas.exam.entity.ExamCardEntity2;
import com.talrivel.saas.exam.entity.ExamQuestionEntity;
import com.talrivel.saas.exam.entity.ExamQusDetailsEntity;
import com.talrivel.saas.exam.entity.QuestionContentEntity;
import com.talrivel.saas.exam.presenter.ExamBeginPresenter;
import com.talrivel.saas.exam.view.ExamCardDialog;
import com.talrivel.saas.exam.view.ExamVideoHelper;
import com.talrivel.saas.fragment.CourseExamContentFragment;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 解析页：交卷后（或练习中）逐题查看正确答案、你的答案、解析和考点，可以只看错题；看成绩、
 * 答题卡、收藏试题、给试题纠错。试题按页从服务端取，翻到已取的最后一题时取下一页。
 */
public class ExamAnalysisActivity extends BaseActivity<ExamBeginPresenter, ExamQusDetailsEntity>
        implements ExamBeginContract.View {

    /** 考试记录id（int） */
    public static final String EXAM_RECORD_ID = "examRecordId";
    /** 全部试题 */
    private static final int TYPE_ALL = 1;
    /** 只看错题（含未答） */
    private static final int TYPE_WRONG = 2;

    @BindView(R.id.analysis_viewpager)
    ViewPager analysisViewpager;
    @BindView(R.id.analysis_to_report_tv)
    TextView analysisToReportTv;
    @BindView(R.id.analysis_to_report)
    LinearLayout analysisToReport;
    @BindView(R.id.exam_titleName)
    TextView examTitleName;
    @BindView(R.id.exam_bottom_eval)
    Button examBottomEval;
    @BindView(R.id.exam_bottom_btn)
    LinearLayout examBottomBtn;
    @BindView(R.id.analysis_question_card)
    LinearLayout questionCard;
    @BindView(R.id.analysis_question_correction)
    LinearLayout questionCorrection;
    @BindView(R.id.examSurfaceView)
    SurfaceView examSurfaceView;
    @BindView(R.id.examVideoPlay)
    ImageView examVideoPlay;
    @BindView(R.id.analysis_question_collection_icon)
    ImageView collectionIcon;
    @BindView(R.id.examVideoPosition)
    TextView examVideoPosition;
    @BindView(R.id.examVideoDuration)
    TextView examVideoDuration;
    @BindView(R.id.examVideoSeekBar)
    SeekBar examVideoSeekBar;
    @BindView(R.id.examVideoFull)
    ImageView examVideoFull;
    @BindView(R.id.examVideoContent)
    FrameLayout examVideoContent;
    @BindView(R.id.examVideoProgress)
    ProgressBar examVideoProgress;
    @BindView(R.id.controllerContent)
    LinearLayout controllerContent;

    /**
     * 0 when the extra is missing; every card, question and collect request uses it.
     */
    private int examRecordId;
    /**
     * Mode of the list now shown; load changes it and the toggle button flips it.
     */
    private int type = TYPE_ALL;
    /**
     * Last page appended, 0 before any; loadNextPage asks for currentPage + 1.
     */
    private int currentPage;
    /**
     * Starts at 1 so the first request can go out before the server has said how many pages there
     * are.
     */
    private int totalPage;
    /**
     * True while a question request is out, which makes loadNextPage ignore further calls.
     */
    private boolean loading;
    /** 重取时上一个请求还没回来：回来后丢掉，结束后再按新的类型取 */
    private boolean reloadPending;
    private final List<QuestionContentEntity> questions = new ArrayList<>();
    private ExamQuestionPagerAdapter pagerAdapter;
    /**
     * Pager index now shown, kept in step by the page listener and reset to 0 by load.
     */
    private int current;
    /** 从答题卡点的题还没取到时，取到后跳过去 */
    private int pendingJump = -1;
    /**
     * Null until setExamCard delivers it; showReport and showCard check for it.
     */
    private ExamCardEntity2.EntityBean card;
    /**
     * Index whose collect request is out, -1 when none; further collect taps are ignored until
     * questionCollection answers.
     */
    private int collectingPosition = -1;
    private ExamVideoHelper videoHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_analysis;
    }

    @Override
    public ExamBeginPresenter getPresenter() {
        return new ExamBeginPresenter(this);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.analysis_state_view);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        videoHelper = new ExamVideoHelper(this, examVideoContent, examSurfaceView, examVideoPlay, examVideoPosition,
                examVideoDuration, examVideoSeekBar, examVideoFull, examVideoProgress, controllerContent);
        analysisViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                showQuestionState();
                // Reaching the last fetched question asks for the next page; loadNextPage drops
                // the call if a request is out or every page is in.
                if (position == questions.size() - 1) {
                    loadNextPage();
                }
            }
        });
    }

    @Override
    protected void initData() {
        examRecordId = getIntent().getIntExtra(EXAM_RECORD_ID, 0);
        // The card and the first question page are requested side by side, so their replies may
        // come in either order.
        mPresenter.getExamCard(examRecordId);
        load(TYPE_ALL);
    }

    @Override
    protected void reloadActivity() {
        load(type);
    }

    /** 从第一页重新取（全部或只看错题） */
    private void load(int type) {
        this.type = type;
        // The button names the other mode, the one a tap switches to.
        examBottomEval.setText(type == TYPE_ALL ? "只看错题" : "查看全部");
        questions.clear();
        currentPage = 0;
        totalPage = 1;
        // Dropping the adapter and detaching it from the pager makes the next reply build a fresh
        // adapter over the cleared list.
        pagerAdapter = null;
        analysisViewpager.setAdapter(null);
        current = 0;
        // If a request is still out, its reply belongs to the old mode: it is marked to be
        // dropped, and the new first page is asked for in showContentView, which clears this flag.
        reloadPending = loading;
        if (!loading) {
            loadNextPage();
        }
    }

    private void loadNextPage() {
        // Nothing is asked while a request is out or after the last page, e.g. currentPage 3 with
        // totalPage 3 stops here.
        if (loading || currentPage >= totalPage) {
            return;
        }
        loading = true;
        mPresenter.getExamQuestion(type, examRecordId, currentPage + 1);
    }

    @Override
    public void setExamQuestion(ExamQuestionEntity entity) {
        loading = false;
        // A reply that arrives after a mode switch is dropped; reloadPending stays set so
        // showContentView can start the new request.
        if (reloadPending) {
            return;
        }
        ExamQuestionEntity.EntityBean page = entity.getEntity();
        // 同一页到了两次时只用一次
        if (page == null || page.getCurrentPage() <= currentPage) {
            return;
        }
        // Page numbers come from the reply, not from currentPage + 1, and the total can change
        // with each reply.
        currentPage = page.getCurrentPage();
        totalPage = page.getTotalPage();
        if (page.getQuestionList() != null) {
            questions.addAll(page.getQuestionList());
        }
        // Reached when no page so far held any question; the empty text depends on the mode.
        if (questions.isEmpty()) {
            showEmptyView(type == TYPE_WRONG ? "没有答错的题，继续保持" : "没有试题");
            return;
        }
        if (pagerAdapter == null) {
            // Built once over the shared list with the server's total count and the SHOW_ALWAYS
            // mode; 16 fills the text-size slot that the answer screen fills from its stored
            // setting.
            pagerAdapter = new ExamQuestionPagerAdapter(getSupportFragmentManager(), questions, page.getTotalCount(),
                    CourseExamContentFragment.SHOW_ALWAYS, 16);
            analysisViewpager.setAdapter(pagerAdapter);
            showQuestionState();
        } else {
            // Later pages only notify, because the adapter reads the same list that was just
            // extended.
            pagerAdapter.notifyDataSetChanged();
        }
        // A waiting jump lands once its index has been fetched; otherwise the next page is asked
        // for, and each reply repeats the check until the index is reached or the pages run out.
        if (pendingJump >= 0) {
            if (pendingJump < questions.size()) {
                analysisViewpager.setCurrentItem(pendingJump, false);
                pendingJump = -1;
            } else {
                loadNextPage();
            }
        }
    }

    @Override
    public void setExamCard(ExamCardEntity2 entity) {
        card = entity.getEntity();
        if (card == null) {
            return;
        }
        if (!TextUtils.isEmpty(card.getExamName())) {
            examTitleName.setText(card.getExamName());
        }
        // Only status 2 shows a number, e.g. a score of 85.0 reads 得分 85; any other status reads
        // just 成绩.
        analysisToReportTv.setText(card.getStatus() == 2 ? "得分 " + score(card.getScore()) : "成绩");
    }

    /**
     * Whole numbers drop the decimal and others keep one place: 85.0 gives 85, 72.5 gives 72.5 and
     * 72.56 gives 72.6.
     */
    static String score(double score) {
        return score == Math.floor(score) ? String.valueOf((long) score) : String.format(Locale.ROOT, "%.1f", score);
    }

    /** 当前题的收藏状态和视频解析 */
    private void showQuestionState() {
        // Does nothing before the first page arrives or after a reload has emptied the list.
        if (current >= questions.size()) {
            return;
        }
        QuestionContentEntity question = questions.get(current);
        collectionIcon.setImageResource(question.isCollected() ? R.drawable.exam_collected : R.drawable.exam_collection);
        videoHelper.show(question.getVideoUrl());
    }

    /** 成绩：得分、正确率、答对答错未答的题数、用时 */
    private void showReport() {
        // Without a card this tap only asks for it again; the dialog appears on a later tap once
        // it has arrived.
        if (card == null) {
            mPresenter.getExamCard(examRecordId);
            return;
        }
        String message;
        // Status 2 alone shows score, accuracy and time; time is in seconds, e.g. 125 reads 2分5秒,
        // and %% prints the percent sign.
        if (card.getStatus() == 2) {
            message = String.format(Locale.ROOT, "得分：%s / %s\n正确率：%s%%\n答对 %d 题，答错 %d 题，未答 %d 题\n用时：%d分%d秒",
                    score(card.getScore()), score(card.getTotalScore()), score(card.getAccuracy()), card.getRightCount(),
                    card.getWrongCount(), card.getUndoCount(), card.getExamTime() / 60, card.getExamTime() % 60);
        } else {
            message = String.format(Locale.ROOT, "还没有交卷\n答对 %d 题，答错 %d 题，未答 %d 题", card.getRightCount(),
                    card.getWrongCount(), card.getUndoCount());
        }
        new AlertDialog.Builder(this)
                .setTitle("成绩")
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .show();
    }

    private void showCard() {
        if (card == null) {
            return;
        }
        ExamCardDialog dialog = new ExamCardDialog();
        dialog.setCard(card);
        dialog.setOnQuestionClickListener(position -> {
            // 答题卡按全部试题的顺序：只看错题时先回到全部
            if (type != TYPE_ALL) {
                // Card indexes follow the full list, so wrong-only mode reloads the full list and
                // the jump waits in pendingJump.
                pendingJump = position;
                load(TYPE_ALL);
            } else if (position < questions.size()) {
                analysisViewpager.setCurrentItem(position, false);
            } else {
                // Past the fetched questions: keep the index and fetch on until setExamQuestion
                // can land it.
                pendingJump = position;
                loadNextPage();
            }
        });
        dialog.show(getSupportFragmentManager(), "examCard");
    }

    @Override
    public void questionCollection(boolean success, String message, boolean collected) {
        showShortToast(message);
        // Applied only on success and only while the index still fits the list, which a reload may
        // have shrunk in the meantime.
        if (success && collectingPosition >= 0 && collectingPosition < questions.size()) {
            questions.get(collectingPosition).setCollected(collected);
            if (collectingPosition == current) {
                showQuestionState();
            }
        }
        // Reset whatever the outcome, so the next collect tap can go out.
        collectingPosition = -1;
    }

    @OnClick({R.id.analysis_back, R.id.analysis_to_report, R.id.exam_bottom_eval, R.id.analysis_question_card,
            R.id.analysis_question_correction, R.id.analysis_question_collection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.analysis_back:
                onBackPressed();
                break;
            case R.id.analysis_to_report:
                showReport();
                break;
            case R.id.exam_bottom_eval://只看错题 / 查看全部
                // Switches between all questions and wrong-only, starting again from page 1.
                load(type == TYPE_ALL ? TYPE_WRONG : TYPE_ALL);
                break;
            case R.id.analysis_question_card:
                showCard();
                break;
            case R.id.analysis_question_correction://纠错
                if (current < questions.size()) {
                    Intent intent = new Intent(this, ErrorCorrectionActivity.class);
                    // Correction needs only the question id; the correction screen does the rest.
                    intent.putExtra(ErrorCorrectionActivity.QUESTION_ID, questions.get(current).getId());
                    startActivity(intent);
                }
                break;
            case R.id.analysis_question_collection:
                // The request asks for the opposite of the current state; the user id falls back
                // to Constant.USERDEFAULTID when none is stored.
                if (collectingPosition < 0 && current < questions.size()) {
                    QuestionContentEntity question = questions.get(current);
                    collectingPosition = current;
                    mPresenter.questionCollection(PreferencesUtils.getLong(this, Constant.USERIDKEY, Constant.USERDEFAULTID),
                            question.isCollected() ? 0 : 1, examRecordId, question.getId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen video and only then closes the screen.
        if (videoHelper.isFullScreen()) {
            videoHelper.setFullScreen(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void showExamErrorData(ExamQusDetailsEntity entity) {
        showShortToast(entity.getMessage());
    }

    @Override
    public void showCommentEmptyView() {
        showEmptyView("没有试题");
    }

    @Override
    public void showNetErrorView() {
        showRetryView();
    }

    @Override
    public void showContentView() {
        super.showContentView();
        // 取试题失败时（presenter 只恢复内容）允许再取；重取在等的话，现在按新的类型取
        loading = false;
        if (reloadPending) {
            reloadPending = false;
            loadNextPage();
        }
    }

    @Override
    public void saveExamRecordSuccess(PublicEntity publicEntity) {
    }

    @Override
    public void saveCourseExam(ExamForCourseEntity examForCourseEntity) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video is paused whenever the screen leaves the foreground.
        videoHelper.pause();
    }

    @Override
    public void unRegisterSomething() {
        // The video helper is released when the screen is torn down.
        videoHelper.release();
    }
}
