// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer (not served):
// the standard plain renderer (see video.base.GSYVideoPlayer) with a cover ("thumb") view shown
// until playing starts; a tap on the cover starts playing.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    protected FrameLayout mThumbImageViewLayout;
    protected View mThumbImageView;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The library's standard player inflates its own layout with a seek bar, times, a loading view
     * and gesture dialogs. This stub only adds the cover layout to the controls of GSYVideoPlayer.
     */
    @Override
    protected void init(Context context) {
        mThumbImageViewLayout = new FrameLayout(context);
        super.init(context);
        // the cover lies over the surface, under the controls
        addView(mThumbImageViewLayout, 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mThumbImageViewLayout.setOnClickListener(this);
        updateThumb();
    }

    /** the cover shown before playing */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageView = view;
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mThumbImageViewLayout.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateThumb();
    }

    public View getThumbImageView() {
        return mThumbImageView;
    }

    @Override
    public void onClick(View v) {
        if (v == mThumbImageViewLayout) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartThumb(mUrl, mTitle, this);
            }
            if (!mLockCurScreen) {
                clickStartIcon();
            }
            return;
        }
        super.onClick(v);
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        updateThumb();
    }

    private void updateThumb() {
        if (mThumbImageViewLayout == null) {
            return;
        }
        boolean shown = mThumbImageView != null
                && (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_AUTO_COMPLETE
                || mCurrentState == CURRENT_STATE_ERROR);
        mThumbImageViewLayout.setVisibility(shown ? VISIBLE : GONE);
    }
}
