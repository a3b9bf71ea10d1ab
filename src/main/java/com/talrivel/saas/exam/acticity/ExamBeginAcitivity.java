/*
 * Runs one exam, practice or in-chapter course quiz whose whole question list arrives in one
 * reply; each answer is saved as it is given, and a one-second tick on the main thread counts the
 * time used. initData picks the course or record route and loadExam asks the presenter;
 * showDataSuccess fills the pager, opens the first unanswered question and starts the timer.
 * Submitting and leaving both save the record first; the submitting and leaving flags block
 * duplicate saves and tell saveExamRecordSuccess, applyResult and showDataError where the screen
 * goes after a save. The chosen text size is stored in preferences and passed to every page.
 */
package com.talrivel.saas.exam.acticity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.activity.CourseExamReportActivity;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.entity.ExamForCourseEntity;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.exam.adapter.ExamQuestionPagerAdapter;
import com.talrivel.saas.exam.contract.ExamBeginContract;
import com.talrivel.saas.exam.entity.CreateCustomExamEntity;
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
 * 答题页：考试、练习（真题、考点、智能组卷、错题、收藏、搜索到的试卷）和课程章节的随堂练习。
 * 一页一道题，每次作答都保存到服务端；可以收藏、看答题卡、计时（限时考试倒计时，到时自动交卷）、
 * 练习模式下看解析、调字号；交卷后进入解析页（随堂练习进入练习结果页），中途离开时保存进度。
 */
public class ExamBeginAcitivity extends BaseActivity<ExamBeginPresenter, ExamQusDetailsEntity>
        implements ExamBeginContract.View, CourseExamContentFragment.OnAnswerListener {

    /** 考试记录id（int） */
    public static final String EXAM_RECORD_ID = "examRecordId";
    /** 考试名称，拿到考试前先显示在标题上 */
    public static final String EXAM_NAME = "examName";
    /** 从课程进入随堂练习 */
    public static final String COURSE = "Course";
    /**
     * Preference key holding the index of the chosen text size, not the size itself.
     */
    private static final String TEXT_SIZE_KEY = "examTextSize";
    /**
     * One stored index from 0 to 2 picks the size and its name together; the default index 1 gives
     * 16.
     */
    private static final float[] TEXT_SIZES = {14, 16, 19};
    private static final String[] TEXT_SIZE_NAMES = {"小", "中", "大"};

    @BindView(R.id.exam_titleName)
    TextView examTitleName;
    @BindView(R.id.exam_setting)
    ImageView examSetting;
    @BindView(R.id.exam_question_collection_icon)
    ImageView collectionIcon;
    @BindView(R.id.exam_viewpager)
    ViewPager examViewpager;
    @BindView(R.id.exam_answer_time)
    TextView examAnswerTime;
    @BindView(R.id.exam_true_answer_time)
    TextView examTrueAnswerTime;
    @BindView(R.id.exam_bottom_btn)
    LinearLayout bottomBtn;
    @BindView(R.id.exam_change_answer)
    LinearLayout examChangeAnswer;
    @BindView(R.id.examSurfaceView)
    SurfaceView examSurfaceView;
    @BindView(R.id.examVideoPlay)
    ImageView examVideoPlay;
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
     * Chosen from the COURSE extra; it switches loading, submitting and leaving to the course
     * routes.
     */
    private boolean isCourse;
    private int courseId;
    private int catalogId;
    private int packCourseId;
    private int examRecordId;
    /**
     * Null until a non-empty exam arrives; most actions check it so nothing runs before loading.
     */
    private ExamQusDetailsEntity.EntityBean exam;
    private final List<QuestionContentEntity> questions = new ArrayList<>();
    private ExamQuestionPagerAdapter pagerAdapter;
    private int current;
    /**
     * Current text size, read from preferences at start and changed by chooseTextSize.
     */
    private float textSize;
    private ExamVideoHelper videoHelper;

    /** 已用时间（秒） */
    private int usedSeconds;
    /**
     * Guards startTimer so that only one tick chain is posted at a time.
     */
    private boolean timing;
    /**
     * Set once a submit starts; it blocks answers, pausing, new submits and restarting the timer,
     * and tells saveExamRecordSuccess to open the analysis page.
     */
    private boolean submitting;
    /**
     * Set when the user confirms leaving, so a failed save in applyResult still closes the screen.
     */
    private boolean leaving;
    /**
     * Index whose collect request is out, -1 when none; further collect taps are ignored until the
     * answer comes.
     */
    private int collectingPosition = -1;
    /**
     * Main-looper handler, so ticks and the delayed auto-advance run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            usedSeconds++;
            showTime();
            // With a time limit, submits on the tick that makes the used time reach it, e.g. a
            // 3600 s limit stops on the tick that makes usedSeconds 3600; a limit of 0 or less
            // just counts on.
            if (exam != null && exam.getExamTime() > 0 && usedSeconds >= exam.getExamTime()) {
                showShortToast("考试时间到，已自动交卷");
                submit();
                return;
            }
            // Re-posts itself every second; stopTimer removes the waiting post, which ends the
            // chain.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 进入一次已生成的考试（搜索、错题练习、各练习入口）
     */
    public static void start(Context context, CreateCustomExamEntity.EntityBean exam) {
        // Only the record id and name are passed, so the screen takes the record route rather than
        // the course route.
        Intent intent = new Intent(context, ExamBeginAcitivity.class);
        intent.putExtra(EXAM_RECORD_ID, exam.getExamRecordId());
        intent.putExtra(EXAM_NAME, exam.getExamName());
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_begin;
    }

    @Override
    public ExamBeginPresenter getPresenter() {
        return new ExamBeginPresenter(this);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_content);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        // Size comes from the stored index, 1 when nothing has been stored yet.
        textSize = TEXT_SIZES[PreferencesUtils.getInt(this, TEXT_SIZE_KEY, 1)];
        videoHelper = new ExamVideoHelper(this, examVideoContent, examSurfaceView, examVideoPlay, examVideoPosition,
                examVideoDuration, examVideoSeekBar, examVideoFull, examVideoProgress, controllerContent);
        examViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                showQuestionState();
            }
        });
        // The bottom buttons and the analysis button stay hidden until showDataSuccess has
        // questions to show.
        bottomBtn.setVisibility(View.GONE);
        examChangeAnswer.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // An intent without extras gets an empty bundle, so every default below applies.
        if (extras == null) {
            extras = new Bundle();
        }
        isCourse = extras.getBoolean(COURSE, false);
        if (isCourse) {
            courseId = extras.getInt(Constant.COURSEID, 0);
            catalogId = extras.getInt(Constant.CATALOG_ID, 0);
            packCourseId = extras.getInt(Constant.PACKCOURSE_ID, 0);
            examTitleName.setText("随堂练习");
        } else {
            // 0 when missing; showDataSuccess replaces it with the id from the server.
            examRecordId = extras.getInt(EXAM_RECORD_ID, 0);
            examTitleName.setText(extras.getString(EXAM_NAME, ""));
        }
        loadExam();
    }

    private void loadExam() {
        if (isCourse) {
            // The course route shows the loading view itself; the record route does not call it
            // here.
            showLoadingView();
            mPresenter.getCourseExam(String.valueOf(courseId), String.valueOf(packCourseId), String.valueOf(catalogId));
        } else {
            mPresenter.startExam(String.valueOf(examRecordId));
        }
    }

    @Override
    protected void reloadActivity() {
        loadExam();
    }

    // ---- 考试

    @Override
    public void showDataSuccess(ExamQusDetailsEntity entity) {
        exam = entity.getEntity();
        // A missing exam or an empty question list counts as no data; exam goes back to null so
        // every check elsewhere treats the screen as not loaded.
        if (exam == null || exam.getQuestionList() == null || exam.getQuestionList().isEmpty()) {
            exam = null;
            showEmptyView("没有对应的课题数据,请稍后再来");
            return;
        }
        // The server's record id replaces the extra; for a course quiz this is the first record id
        // the saves get.
        examRecordId = exam.getExamRecordId();
        if (!TextUtils.isEmpty(exam.getExamName())) {
            examTitleName.setText(exam.getExamName());
        }
        questions.clear();
        questions.addAll(exam.getQuestionList());
        // Mode 2 is practice: pages use SHOW_AFTER_ANSWER and the analysis button appears; any
        // other mode uses SHOW_NONE and hides it.
        boolean practice = exam.getMode() == 2;
        pagerAdapter = new ExamQuestionPagerAdapter(getSupportFragmentManager(), questions, questions.size(),
                practice ? CourseExamContentFragment.SHOW_AFTER_ANSWER : CourseExamContentFragment.SHOW_NONE, textSize);
        examViewpager.setAdapter(pagerAdapter);
        // 继续上次的考试时从第一道没答的题开始
        int first = 0;
        // Stops at the first empty answer but never past the last index, e.g. with 10 questions
        // and the first 3 answered it opens index 3, with all 10 answered it opens index 9.
        while (first < questions.size() - 1 && !TextUtils.isEmpty(questions.get(first).getUserAnswer())) {
            first++;
        }
        current = first;
        examViewpager.setCurrentItem(first, false);
        bottomBtn.setVisibility(View.VISIBLE);
        examChangeAnswer.setVisibility(practice ? View.VISIBLE : View.GONE);
        // Used time resumes from the server's value, so a resumed exam keeps counting from where
        // it left off.
        usedSeconds = exam.getUsedTime();
        showTime();
        showQuestionState();
        startTimer();
    }

    @Override
    public void showExamErrorData(ExamQusDetailsEntity entity) {
        showShortToast(entity.getMessage());
    }

    @Override
    public void showCommentEmptyView() {
        showEmptyView("本节暂无随堂练习");
    }

    @Override
    public void showNetErrorView() {
        showRetryView();
    }

    @Override
    public void onAnswer(int position, QuestionContentEntity question) {
        // Answers are ignored before loading, during a submit, or for an index the list does not
        // have.
        if (exam == null || submitting || position >= questions.size()) {
            return;
        }
        // The page's question replaces the list entry, so unanswered counts and the pause dialog
        // see the new answer.
        questions.set(position, question);
        // Each answer is saved at once under its question record id; the ids go as strings.
        mPresenter.saveQuestionRecord(String.valueOf(examRecordId), String.valueOf(question.getQuestionRecordId()),
                question.getUserAnswer());
        // 考试模式下单选、判断题答完自动到下一题
        if (exam.getMode() != 2 && question.isChoice() && !question.isMultiple() && position == current
                && position < questions.size() - 1) {
            // The 300 ms delay lets the chosen option show first; the move is dropped if the user
            // has changed page meanwhile, and the last question never advances.
            handler.postDelayed(() -> {
                if (current == position) {
                    examViewpager.setCurrentItem(position + 1);
                }
            }, 300);
        }
    }

    @Override
    public void onAnswerShown(int position, QuestionContentEntity question) {
        // The page's question replaces the list entry once its answer is shown, so the button and
        // video state below read the new copy.
        if (position < questions.size()) {
            questions.set(position, question);
        }
        if (position == current) {
            showQuestionState();
        }
    }

    /** 当前题的收藏状态、看解析按钮和视频解析 */
    private void showQuestionState() {
        if (current >= questions.size()) {
            return;
        }
        QuestionContentEntity question = questions.get(current);
        collectionIcon.setImageResource(question.isCollected() ? R.drawable.exam_collected : R.drawable.exam_collection);
        // The fragment may not exist yet for this page, and then the answer counts as not shown.
        CourseExamContentFragment fragment = pagerAdapter == null ? null : pagerAdapter.getFragment(current);
        boolean shown = fragment != null && fragment.isAnswerShown();
        // Once the analysis is visible the button is dimmed and disabled.
        examChangeAnswer.setEnabled(!shown);
        examChangeAnswer.setAlpha(shown ? 0.4f : 1f);
        // The video explanation shows only after the answer is shown and only when a URL exists;
        // otherwise the player is hidden.
        if (shown && !TextUtils.isEmpty(question.getVideoUrl())) {
            videoHelper.show(question.getVideoUrl());
        } else {
            videoHelper.hide();
        }
    }

    // ---- 计时

    private void startTimer() {
        // Never started twice, before an exam has loaded, or after a submit has begun.
        if (!timing && exam != null && !submitting) {
            timing = true;
            handler.postDelayed(tick, 1000);
        }
    }

    private void stopTimer() {
        timing = false;
        handler.removeCallbacks(tick);
    }

    /** 限时考试显示剩余时间，不限时显示已用时间 */
    private void showTime() {
        if (exam != null && exam.getExamTime() > 0) {
            examAnswerTime.setVisibility(View.GONE);
            examTrueAnswerTime.setVisibility(View.VISIBLE);
            // Remaining time never goes below zero, e.g. a 600 s limit with 605 s used shows
            // 00:00.
            examTrueAnswerTime.setText("剩余 " + clock(Math.max(0, exam.getExamTime() - usedSeconds)));
        } else {
            examTrueAnswerTime.setVisibility(View.GONE);
            examAnswerTime.setVisibility(View.VISIBLE);
            examAnswerTime.setText(clock(usedSeconds));
        }
    }

    static String clock(int seconds) {
        // Minutes are not folded into hours: 3725 s gives 62:05.
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** 暂停：计时停止，直到点“继续答题” */
    private void pauseExam() {
        if (exam == null || submitting) {
            return;
        }
        // The timer stops before the dialog opens; the dialog cannot be cancelled, so only 继续答题
        // starts the timer again.
        stopTimer();
        int done = 0;
        for (QuestionContentEntity q : questions) {
            if (!TextUtils.isEmpty(q.getUserAnswer())) {
                done++;
            }
        }
        new AlertDialog.Builder(this)
                .setTitle("休息一下")
                .setMessage(String.format(Locale.ROOT, "已用时 %s，共 %d 题，已答 %d 题", clock(usedSeconds), questions.size(), done))
                .setCancelable(false)
                .setPositiveButton("继续答题", (dialog, which) -> startTimer())
                .show();
    }

    // ---- 交卷、离开

    private int undoCount() {
        // Counts questions whose answer is null or empty.
        int undo = 0;
        for (QuestionContentEntity q : questions) {
            if (TextUtils.isEmpty(q.getUserAnswer())) {
                undo++;
            }
        }
        return undo;
    }

    private void confirmSubmit() {
        if (exam == null || submitting) {
            return;
        }
        // The count is taken when the dialog opens and only changes its wording; submitting goes
        // ahead either way.
        int undo = undoCount();
        new AlertDialog.Builder(this)
                .setTitle("交卷")
                .setMessage(undo > 0 ? "还有" + undo + "道题没有作答，确定交卷吗？" : "确定交卷吗？")
                .setNegativeButton("继续答题", null)
                .setPositiveButton("交卷", (dialog, which) -> submit())
                .show();
    }

    private void submit() {
        if (exam == null || submitting) {
            return;
        }
        // The flag is set and the timer stopped before the request, so a second tap or a timeout
        // tick cannot submit twice.
        submitting = true;
        stopTimer();
        if (isCourse) {
            // A course quiz is submitted through saveCourseExam; the record route sends the used
            // seconds with the status "2", where leave sends "1".
            mPresenter.saveCourseExam(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(examRecordId));
        } else {
            mPresenter.saveExamRecord(String.valueOf(examRecordId), String.valueOf(usedSeconds), "2");
        }
    }

    private void leave() {
        // Back first leaves full-screen video and only then goes on to leaving.
        if (videoHelper.isFullScreen()) {
            videoHelper.setFullScreen(false);
            return;
        }
        // Nothing to save before loading, during a submit, or while a leave save is out, so the
        // screen just closes.
        if (exam == null || submitting || leaving) {
            finish();
            return;
        }
        // A course quiz closes without any save.
        if (isCourse) {
            new AlertDialog.Builder(this)
                    .setMessage("退出后本次练习不会交卷，确定退出吗？")
                    .setNegativeButton("继续练习", null)
                    .setPositiveButton("退出", (dialog, which) -> finish())
                    .show();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("退出后可以在考试记录里继续作答，确定退出吗？")
                .setNegativeButton("继续答题", null)
                .setPositiveButton("退出", (dialog, which) -> {
                    // After this the screen closes from saveExamRecordSuccess or, if the save
                    // fails, from applyResult; the used seconds go with the record.
                    leaving = true;
                    stopTimer();
                    mPresenter.saveExamRecord(String.valueOf(examRecordId), String.valueOf(usedSeconds), "1");
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    public void saveExamRecordSuccess(PublicEntity publicEntity) {
        // Only a submit opens the analysis page; a save made while leaving just closes.
        if (submitting) {
            Intent intent = new Intent(this, ExamAnalysisActivity.class);
            intent.putExtra(ExamAnalysisActivity.EXAM_RECORD_ID, examRecordId);
            startActivity(intent);
        }
        finish();
    }

    /** 保存考试记录失败（提示已显示）：离开时照样离开，交卷时留在本页，可以再交 */
    @Override
    public void applyResult() {
        if (leaving) {
            finish();
            return;
        }
        // After a failed submit the page is restored and the timer runs again, so the user can
        // submit once more.
        submitting = false;
        showContentView();
        startTimer();
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
        // 随堂练习交卷失败：可以再交
        if (isCourse && submitting) {
            submitting = false;
            startTimer();
        }
    }

    @Override
    public void saveCourseExam(ExamForCourseEntity entity) {
        ExamForCourseEntity.EntityBean result = entity.getEntity();
        Bundle bundle = new Bundle();
        // Without a result only the record id is passed, as a string, to the result screen.
        if (result != null) {
            bundle.putString("examRecordId", result.getExamRecordId());
            bundle.putString("scorePercent", result.getScorePercent());
            bundle.putString("examTime", result.getExamTime());
            bundle.putString(Constant.COURSE_TYPE_KEY, result.getCourseTypeKey());
            bundle.putString(Constant.COURSE_IMG_KEY, result.getCourseImg());
            bundle.putString(Constant.COURSE_NAME, result.getCourseName());
        } else {
            bundle.putString("examRecordId", String.valueOf(examRecordId));
        }
        // The course and chapter ids are passed either way.
        bundle.putInt(Constant.COURSEID, courseId);
        bundle.putInt("catalogId", catalogId);
        startActivity(CourseExamReportActivity.class, bundle);
        finish();
    }

    // ---- 收藏、答题卡

    @Override
    public void questionCollection(boolean success, String message, boolean collected) {
        showShortToast(message);
        // Applied only on success and only while the index still fits; the open page's own
        // question object gets the new state as well.
        if (success && collectingPosition >= 0 && collectingPosition < questions.size()) {
            questions.get(collectingPosition).setCollected(collected);
            if (pagerAdapter != null && pagerAdapter.getFragment(collectingPosition) != null) {
                pagerAdapter.getFragment(collectingPosition).getQuestion().setCollected(collected);
            }
            if (collectingPosition == current) {
                showQuestionState();
            }
        }
        collectingPosition = -1;
    }

    @Override
    public void setExamCard(ExamCardEntity2 examCardEntity) {
        // A new dialog is built each time the card arrives; since all questions are loaded, a tap
        // jumps straight to its page.
        ExamCardDialog dialog = new ExamCardDialog();
        dialog.setCard(examCardEntity.getEntity());
        dialog.setOnQuestionClickListener(position -> examViewpager.setCurrentItem(position, false));
        dialog.show(getSupportFragmentManager(), "examCard");
    }

    @Override
    public void setExamQuestion(ExamQuestionEntity examQuestionEntity) {
    }

    /** 字号：小、中、大 */
    private void chooseTextSize() {
        // The dialog opens with the stored choice selected, 1 when none is stored.
        int checked = PreferencesUtils.getInt(this, TEXT_SIZE_KEY, 1);
        new AlertDialog.Builder(this)
                .setTitle("字号")
                .setSingleChoiceItems(TEXT_SIZE_NAMES, checked, (dialog, which) -> {
                    // The choice is stored first, then given to the adapter for its pages.
                    PreferencesUtils.putInt(this, TEXT_SIZE_KEY, which);
                    textSize = TEXT_SIZES[which];
                    if (pagerAdapter != null) {
                        pagerAdapter.setTextSize(textSize);
                    }
                    dialog.dismiss();
                })
                .show();
    }

    @OnClick({R.id.exam_back, R.id.exam_setting, R.id.exam_answer_time, R.id.exam_true_answer_time, R.id.exam_change_answer,
            R.id.exam_question_card, R.id.exam_put_question, R.id.exam_question_collection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_back:
                leave();
                break;
            case R.id.exam_setting:
                chooseTextSize();
                break;
            case R.id.exam_answer_time:
            // Tapping either clock pauses the exam.
            case R.id.exam_true_answer_time:
                pauseExam();
                break;
            case R.id.exam_change_answer://看解析
                // Does nothing when the current page's fragment does not exist.
                if (pagerAdapter != null && pagerAdapter.getFragment(current) != null) {
                    pagerAdapter.getFragment(current).showAnswer();
                }
                break;
            case R.id.exam_question_card:
                // The card is fetched only after the exam has loaded; setExamCard shows it when it
                // arrives.
                if (exam != null) {
                    mPresenter.getExamCard(examRecordId);
                }
                break;
            case R.id.exam_put_question:
                confirmSubmit();
                break;
            case R.id.exam_question_collection:
                if (exam != null && collectingPosition < 0 && current < questions.size()) {
                    QuestionContentEntity question = questions.get(current);
                    collectingPosition = current;
                    // The request asks for the opposite of the current state; the user id falls
                    // back to Constant.USERDEFAULTID when none is stored.
                    mPresenter.questionCollection(PreferencesUtils.getLong(this, Constant.USERIDKEY, Constant.USERDEFAULTID),
                            question.isCollected() ? 0 : 1, examRecordId, question.getId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video is paused whenever the screen leaves the foreground; the timer keeps running.
        videoHelper.pause();
    }

    @Override
    public void unRegisterSomething() {
        // Stops the tick, drops any waiting auto-advance posts and releases the video player, so
        // nothing runs after the screen is gone.
        stopTimer();
        handler.removeCallbacksAndMessages(null);
        videoHelper.release();
    }
}
