/*
 * Extends the GSY standard player with extra buttons and a once-a-second study timer. init looks
 * up the extra views and wires each to its listener. startSeekToPlay sets the source, start
 * position and title, resets the counter and restarts the timer. timeRunnable then counts only
 * seconds spent in the playing state and reports the running total. restartPlay and the overridden
 * onVideoResume let the page resume or restart without a new address. destroyHandler must be
 * called when the page goes away, because the timer reposts itself with no end.
 */
package com.talrivel.saas.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.talrivel.saas.R;

/**
 * 课程详情页的播放器：在标准播放器上加了中间的播放按钮、倍速、切换音频、答疑、下一节，
 * 从指定位置开始播放，并每秒把本次已播放的秒数告诉页面。
 */
public class SampleControlVideo extends StandardGSYVideoPlayer {

    /**
     * 倍速，依次切换
     */
    private static final float[] SPEEDS = {1f, 1.25f, 1.5f, 2f};

    private TextView centerPlay;
    private TextView speedBtn;
    private TextView changeAudioBtn;
    private TextView videoAnswerBtn;
    private TextView nextCourseBtn;
    /**
     * Index into SPEEDS, starting at 0, which is normal speed.
     */
    private int speedIndex;
    /**
     * 本次播放了多少秒(暂停时不计)
     */
    private int studySeconds;

    private AnswerClickListener answerClickListener;
    private AudioClickListener audioClickListener;
    private OnClickCenterPlayListener onClickCenterPlayListener;
    private OnClickNextCourseListener onClickNextCourseListener;
    private StuTimeNotify stuTimeNotify;

    private final Handler timeHandler = new Handler(Looper.getMainLooper());
    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Paused, buffering or finished seconds are skipped, but the runnable still reposts
            // itself, so counting resumes with playback.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                studySeconds++;
                if (stuTimeNotify != null) {
                    stuTimeNotify.stuTimeNotify(studySeconds);
                }
            }
            timeHandler.postDelayed(this, 1000);
        }
    };

    public SampleControlVideo(Context context) {
        super(context);
    }

    public SampleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sample_video_controls;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        centerPlay = findViewById(R.id.video_center_play);
        speedBtn = findViewById(R.id.video_speed);
        changeAudioBtn = findViewById(R.id.video_change_audio);
        videoAnswerBtn = findViewById(R.id.video_answer);
        nextCourseBtn = findViewById(R.id.video_next_course);
        centerPlay.setOnClickListener(v -> {
            if (onClickCenterPlayListener != null) {
                onClickCenterPlayListener.onCenterClick();
            }
        });
        speedBtn.setOnClickListener(v -> {
            // Cycles 1 → 1.25 → 1.5 → 2 → 1. At normal speed the label goes back to 倍速; otherwise
            // the float is printed, so 2f shows as 2.0X.
            speedIndex = (speedIndex + 1) % SPEEDS.length;
            speedBtn.setText(SPEEDS[speedIndex] == 1f ? "倍速" : SPEEDS[speedIndex] + "X");
            setSpeed(SPEEDS[speedIndex]);
        });
        changeAudioBtn.setOnClickListener(v -> {
            if (audioClickListener != null) {
                // Hands over the current playback position in milliseconds along with the click.
                audioClickListener.onClick(v, getCurrentPositionWhenPlaying());
            }
        });
        videoAnswerBtn.setOnClickListener(v -> {
            if (answerClickListener != null) {
                answerClickListener.onAnswerClick();
            }
        });
        nextCourseBtn.setOnClickListener(v -> {
            // The button hides itself before the listener runs and only reappears on the next
            // auto-complete state.
            nextCourseBtn.setVisibility(GONE);
            if (onClickNextCourseListener != null) {
                onClickNextCourseListener.onClickNextCourse();
            }
        });
    }

    /**
     * 播放完成时显示"下一节"
     */
    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // The null check covers any state change that arrives before init has found the button.
        // The button is shown only in the auto-complete state and hidden for every other state.
        if (nextCourseBtn != null) {
            nextCourseBtn.setVisibility(state == CURRENT_STATE_AUTO_COMPLETE ? VISIBLE : GONE);
        }
    }

    /**
     * 播放一个地址，从 seekTime(毫秒)开始；未购买(试看)时标题前注明试看
     */
    public void startSeekToPlay(String url, String title, boolean isBuy, int seekTime) {
        setUp(url, false, isBuy ? title : "[试看] " + title);
        setSeekOnStart(seekTime);
        // Resets the per-play count, so the reported totals start again from 1 for each new
        // address.
        studySeconds = 0;
        startPlayLogic();
        // Removing first keeps a single timer chain; without it a second call would count two
        // seconds per real second.
        timeHandler.removeCallbacks(timeRunnable);
        timeHandler.postDelayed(timeRunnable, 1000);
    }

    /**
     * 已有播放地址时再点播放：暂停中的继续，其余的从头播放
     */
    public void restartPlay() {
        // Example: a paused player resumes in place, which also fires childOnResume through the
        // override; a playing or preparing player is left alone; any other state runs
        // startPlayLogic again.
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PREPAREING) {
            startPlayLogic();
        }
    }

    public void videoPause() {
        onVideoPause();
    }

    /**
     * 页面回到前台：播放器保持暂停，告诉页面
     */
    @Override
    public void onVideoResume() {
        // Runs the player's own resume first, then tells the audio listener, whichever caller
        // triggered the resume.
        super.onVideoResume();
        if (audioClickListener != null) {
            audioClickListener.childOnResume();
        }
    }

    /**
     * 页面销毁时停止计时
     */
    public void destroyHandler() {
        // Clears every pending timer post; afterwards only startSeekToPlay starts the counting
        // again.
        timeHandler.removeCallbacksAndMessages(null);
    }

    public View getCenterPlay() {
        return centerPlay;
    }

    public View getSpeenBtn() {
        return speedBtn;
    }

    public View getChangeAudioBtn() {
        return changeAudioBtn;
    }

    public View getVideoAnswerBtn() {
        return videoAnswerBtn;
    }

    public void setOnAnswerClickListener(AnswerClickListener answerClickListener) {
        this.answerClickListener = answerClickListener;
    }

    public void setAudioClickListener(AudioClickListener audioClickListener) {
        this.audioClickListener = audioClickListener;
    }

    public void setOnClickCenterListener(OnClickCenterPlayListener onClickCenterPlayListener) {
        this.onClickCenterPlayListener = onClickCenterPlayListener;
    }

    public void setOnClickNextCourseListener(OnClickNextCourseListener onClickNextCourseListener) {
        this.onClickNextCourseListener = onClickNextCourseListener;
    }

    public void setStuTimeNotify(StuTimeNotify stuTimeNotify) {
        this.stuTimeNotify = stuTimeNotify;
    }

    public interface AnswerClickListener {
        void onAnswerClick();
    }

    public interface AudioClickListener {
        /**
         * 切换到音频，currentDuration 为当前播放位置(毫秒)
         */
        void onClick(View view, int currentDuration);

        /**
         * 页面回到前台时播放器恢复了
         */
        void childOnResume();
    }

    public interface OnClickCenterPlayListener {
        void onCenterClick();
    }

    public interface OnClickNextCourseListener {
        void onClickNextCourse();
    }

    public interface StuTimeNotify {
        void stuTimeNotify(int totalTime);
    }
}
