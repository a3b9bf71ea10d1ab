// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.VideoAllCallBack (not served):
// the player's callbacks, fired by the stand-in player (video.base.GSYBaseVideoPlayer / GSYVideoPlayer).
package com.shuyu.gsyvideoplayer.listener;

/**
 * Every callback gets the url and the extra objects of the player (title, the player itself).
 */
public interface VideoAllCallBack {

    /** prepareVideo started */
    void onStartPrepared(String url, Object... objects);

    /** ready, playing has started */
    void onPrepared(String url, Object... objects);

    /** start button pressed in the normal state */
    void onClickStartIcon(String url, Object... objects);

    /** start button pressed while nothing can be played */
    void onClickStartError(String url, Object... objects);

    /** pause by the start button */
    void onClickStop(String url, Object... objects);

    void onClickStopFullscreen(String url, Object... objects);

    /** resume by the start button */
    void onClickResume(String url, Object... objects);

    void onClickResumeFullscreen(String url, Object... objects);

    void onClickSeekbar(String url, Object... objects);

    void onClickSeekbarFullscreen(String url, Object... objects);

    /** played to the end */
    void onAutoComplete(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    void onQuitSmallWidget(String url, Object... objects);

    void onEnterSmallWidget(String url, Object... objects);

    void onTouchScreenSeekVolume(String url, Object... objects);

    void onTouchScreenSeekPosition(String url, Object... objects);

    void onTouchScreenSeekLight(String url, Object... objects);

    void onPlayError(String url, Object... objects);

    void onClickStartThumb(String url, Object... objects);

    void onClickBlank(String url, Object... objects);

    void onClickBlankFullscreen(String url, Object... objects);
}
