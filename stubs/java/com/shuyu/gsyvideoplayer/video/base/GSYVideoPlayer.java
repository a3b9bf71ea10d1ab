// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer (not served):
// the controls of the plain renderer (no media is decoded): a dark surface that says what is
// playing, a top bar with back button and title, a start/pause button, a lock and a fullscreen
// button. A subclass adds its own views through getLayoutId() (inflated over these controls) and
// init(Context).
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;

public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer implements View.OnClickListener {

    protected FrameLayout mSurfaceContainer;
    protected TextView mStatusView;
    protected LinearLayout mTopContainer;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected TextView mStartButton;
    protected TextView mLockScreen;
    protected ImageView mFullscreenButton;

    protected int mEnlargeImageRes;
    protected int mShrinkImageRes;
    protected boolean mLockCurScreen;
    protected LockClickListener mLockClickListener;

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** a subclass's own layout, inflated over the controls; 0 for none */
    public int getLayoutId() {
        return 0;
    }

    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);

        mSurfaceContainer = new FrameLayout(context);
        addView(mSurfaceContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mStatusView = new TextView(context);
        mStatusView.setTextColor(Color.WHITE);
        mStatusView.setGravity(Gravity.CENTER);
        mSurfaceContainer.addView(mStatusView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSurfaceContainer.setOnClickListener(this);

        mTopContainer = new LinearLayout(context);
        mTopContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTopContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(mTopContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44), Gravity.TOP));
        mBackButton = new ImageView(context);
        mBackButton.setContentDescription("返回");
        mTopContainer.addView(mBackButton, new LinearLayout.LayoutParams(dp(44), dp(44)));
        mBackButton.setOnClickListener(this);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine(true);
        mTopContainer.addView(mTitleTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mStartButton = new TextView(context);
        mStartButton.setTextColor(Color.WHITE);
        mStartButton.setBackgroundColor(0x99000000);
        mStartButton.setPadding(dp(16), dp(8), dp(16), dp(8));
        addView(mStartButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mStartButton.setOnClickListener(this);

        mLockScreen = new TextView(context);
        mLockScreen.setTextColor(Color.WHITE);
        mLockScreen.setPadding(dp(8), dp(8), dp(8), dp(8));
        mLockScreen.setText("锁定");
        mLockScreen.setVisibility(GONE);
        addView(mLockScreen, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        mLockScreen.setOnClickListener(this);

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setContentDescription("全屏");
        addView(mFullscreenButton, new LayoutParams(dp(44), dp(44), Gravity.END | Gravity.BOTTOM));
        mFullscreenButton.setOnClickListener(this);

        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** the player shown now: this one also when fullscreen (it moves into the window itself) */
    public GSYVideoPlayer getCurrentPlayer() {
        // Unlike GSYVideoPlayer, which plays fullscreen in a separate player instance and returns
        // that instance here while fullscreen, this stub always returns itself.
        return this;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public void setEnlargeImageRes(int enlargeImageRes) {
        mEnlargeImageRes = enlargeImageRes;
        onFullscreenChanged();
    }

    public void setShrinkImageRes(int shrinkImageRes) {
        mShrinkImageRes = shrinkImageRes;
        onFullscreenChanged();
    }

    public int getEnlargeImageRes() {
        return mEnlargeImageRes;
    }

    public int getShrinkImageRes() {
        return mShrinkImageRes;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        boolean set = super.setUp(url, cacheWithPlay, title);
        if (mTitleTextView != null) {
            mTitleTextView.setText(mTitle);
        }
        return set;
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            if (!mLockCurScreen) {
                clickStartIcon();
            }
        } else if (v == mLockScreen) {
            mLockCurScreen = !mLockCurScreen;
            mLockScreen.setText(mLockCurScreen ? "解锁" : "锁定");
            updateControls();
            if (mLockClickListener != null) {
                mLockClickListener.onClick(v, mLockCurScreen);
            }
        } else if (v == mBackButton) {
            clearFullscreenLayout();
        } else if (v == mFullscreenButton) {
            if (mIfCurrentIsFullscreen) {
                clearFullscreenLayout();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        } else if (v == mSurfaceContainer) {
            // Here mIsTouchWiget only gates the blank-tap callbacks. In GSYVideoPlayer it also
            // turns on swipe gestures for seek, volume and brightness, and a tap there shows or
            // hides the controls. This stub has neither, so the controls stay as they are.
            if (mIsTouchWiget && mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickBlankFullscreen(mUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickBlank(mUrl, mTitle, this);
                }
            }
        }
    }

    /**
     * The start button: starts from normal/complete, pauses while playing, resumes from pause,
     * prepares again after an error.
     */
    protected void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_AUTO_COMPLETE:
                if (mUrl.isEmpty()) {
                    if (mVideoAllCallBack != null) {
                        mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
                    }
                    return;
                }
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
                }
                startPlayLogic();
                break;
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                onVideoPause();
                if (mVideoAllCallBack != null) {
                    if (mIfCurrentIsFullscreen) {
                        mVideoAllCallBack.onClickStopFullscreen(mUrl, mTitle, this);
                    } else {
                        mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
                    }
                }
                break;
            case CURRENT_STATE_PAUSE:
                if (mVideoAllCallBack != null) {
                    if (mIfCurrentIsFullscreen) {
                        mVideoAllCallBack.onClickResumeFullscreen(mUrl, mTitle, this);
                    } else {
                        mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
                    }
                }
                onVideoResume();
                break;
            case CURRENT_STATE_ERROR:
                prepareVideo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (mStartButton == null) {
            return;
        }
        switch (state) {
            case CURRENT_STATE_PREPAREING:
                mStatusView.setText("正在准备：" + mTitle);
                break;
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                mStatusView.setText("正在播放：" + mTitle);
                break;
            case CURRENT_STATE_PAUSE:
                mStatusView.setText("已暂停：" + mTitle);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                mStatusView.setText("播放完成");
                break;
            case CURRENT_STATE_ERROR:
                mStatusView.setText("无法播放");
                break;
            default:
                mStatusView.setText(mTitle);
                break;
        }
        updateStartImage();
        updateControls();
    }

    /** the start button shows what a tap will do */
    protected void updateStartImage() {
        // Sets a text label where GSYVideoPlayer sets an image or animated icon on the start
        // button.
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                mStartButton.setText("暂停");
                break;
            case CURRENT_STATE_ERROR:
                mStartButton.setText("重试");
                break;
            case CURRENT_STATE_PREPAREING:
                mStartButton.setText("加载中");
                break;
            default:
                mStartButton.setText("播放");
                break;
        }
    }

    @Override
    protected void onFullscreenChanged() {
        if (mFullscreenButton == null) {
            return;
        }
        int res = mIfCurrentIsFullscreen ? mShrinkImageRes : mEnlargeImageRes;
        if (res != 0) {
            mFullscreenButton.setImageResource(res);
        }
        mFullscreenButton.setContentDescription(mIfCurrentIsFullscreen ? "退出全屏" : "全屏");
        updateControls();
    }

    /** locked controls hide all but the lock, which is offered in fullscreen only when wanted */
    private void updateControls() {
        if (mLockScreen == null) {
            return;
        }
        boolean lockShown = mIfCurrentIsFullscreen && mNeedLockFull;
        if (!lockShown && mLockCurScreen) {
            mLockCurScreen = false;
            mLockScreen.setText("锁定");
        }
        mLockScreen.setVisibility(lockShown ? VISIBLE : GONE);
        int controls = mLockCurScreen ? GONE : VISIBLE;
        mStartButton.setVisibility(controls);
        mFullscreenButton.setVisibility(controls);
        mTopContainer.setVisibility(controls);
    }

    protected int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
