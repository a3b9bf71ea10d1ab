/*
 * Plays a question's explanation video in a page area: a MediaPlayer draws onto a SurfaceView,
 * with a control bar holding play/pause, a seek bar, elapsed and total time, and full screen. The
 * page drives it through show and hide. show stores the url and prepares a player at once only if
 * the surface already exists; otherwise surfaceCreated prepares it later. The prepared flag keeps
 * play, pause and seeking idle until the asynchronous prepare finishes. A main-thread runnable
 * refreshes the position every 500 ms. release drops the player and resets the controls, and it
 * runs on every url change, error and hide.
 */
package com.talrivel.saas.exam.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrivel.saas.R;

import java.util.Locale;

/**
 * 试题的视频解析：在答题页、解析页顶部的视频区里播放（MediaPlayer 画在 SurfaceView 上），带播放/暂停、
 * 进度条、已播放和总时长、全屏；点画面显示或隐藏控制条。
 */
public class ExamVideoHelper implements SurfaceHolder.Callback {

    private final Activity activity;
    private final FrameLayout content;
    private final SurfaceView surface;
    private final ImageView play;
    private final TextView position;
    private final TextView duration;
    private final SeekBar seekBar;
    private final ImageView full;
    private final ProgressBar progress;
    private final LinearLayout controller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read from the layout params at construction and restored when leaving full screen, so the
     * content view must already have layout params here.
     */
    private final int normalHeight;

    private MediaPlayer player;
    private String url;
    private boolean surfaceReady;
    private boolean prepared;
    private boolean fullScreen;

    /**
     * Reposts itself every 500 ms even before preparation ends, updating the views only once
     * prepared is true. Only release removes it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared) {
                int now = player.getCurrentPosition();
                position.setText(time(now));
                seekBar.setProgress(now);
            }
            // Scheduled on the main-looper handler, so the view updates run on the UI thread.
            handler.postDelayed(this, 500);
        }
    };

    public ExamVideoHelper(Activity activity, FrameLayout content, SurfaceView surface, ImageView play, TextView position,
                           TextView duration, SeekBar seekBar, ImageView full, ProgressBar progress, LinearLayout controller) {
        this.activity = activity;
        this.content = content;
        this.surface = surface;
        this.play = play;
        this.position = position;
        this.duration = duration;
        this.seekBar = seekBar;
        this.full = full;
        this.progress = progress;
        this.controller = controller;
        this.normalHeight = content.getLayoutParams().height;
        surface.getHolder().addCallback(this);
        play.setOnClickListener(v -> toggle());
        full.setOnClickListener(v -> setFullScreen(!fullScreen));
        surface.setOnClickListener(v -> controller.setVisibility(controller.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                // The tick's own setProgress also fires this listener. The fromUser check keeps
                // those updates from seeking the player to where it already is.
                if (fromUser && player != null && prepared) {
                    player.seekTo(value);
                    position.setText(time(value));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /** 显示视频区并开始准备这个视频；url 与正在放的相同时不重新加载 */
    public void show(String url) {
        if (url == null || url.isEmpty()) {
            hide();
            return;
        }
        content.setVisibility(View.VISIBLE);
        // The same url with a live player keeps playing. The same url after an error, when the
        // player has been released, loads again.
        if (url.equals(this.url) && player != null) {
            return;
        }
        // The old player is released before the new url is stored, so two players never exist at
        // once.
        release();
        this.url = url;
        // Without a surface the url is only stored, and surfaceCreated prepares it later.
        if (surfaceReady) {
            prepare();
        }
    }

    /** 停止播放并收起视频区 */
    public void hide() {
        release();
        url = null;
        setFullScreen(false);
        content.setVisibility(View.GONE);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** 全屏时横屏并占满页面，退出时回到竖屏和原来的高度 */
    public void setFullScreen(boolean fullScreen) {
        // A call with the current value changes nothing. This lets hide call it when not in full
        // screen without touching the orientation.
        if (this.fullScreen == fullScreen) {
            return;
        }
        this.fullScreen = fullScreen;
        ViewGroup.LayoutParams params = content.getLayoutParams();
        params.height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : normalHeight;
        content.setLayoutParams(params);
        // Leaving full screen always requests portrait; it does not restore any earlier
        // orientation.
        activity.setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** 页面暂停时暂停播放 */
    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            play.setImageResource(R.drawable.exam_video_play);
        }
    }

    /** 释放播放器（页面销毁、换题时） */
    public void release() {
        // Stops the 500 ms loop, which prepare posts again.
        handler.removeCallbacks(tick);
        if (player != null) {
            player.release();
            player = null;
        }
        // Clearing prepared makes toggle, pause and seeking ignore input until a new player
        // reports onPrepared.
        prepared = false;
        progress.setVisibility(View.GONE);
        play.setImageResource(R.drawable.exam_video_play);
        position.setText(time(0));
        duration.setText(time(0));
        seekBar.setProgress(0);
    }

    private void prepare() {
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The surface holder exists here, because prepare runs only when surfaceReady is true or
        // from surfaceCreated.
        player.setDisplay(surface.getHolder());
        player.setOnPreparedListener(mp -> {
            prepared = true;
            progress.setVisibility(View.GONE);
            seekBar.setMax(mp.getDuration());
            duration.setText(time(mp.getDuration()));
        });
        player.setOnCompletionListener(mp -> play.setImageResource(R.drawable.exam_video_play));
        player.setOnErrorListener((mp, what, extra) -> {
            Log.e("zqerror", "视频解析播放失败:" + what + "/" + extra);
            release();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            player.setDataSource(url);
            progress.setVisibility(View.VISIBLE);
            player.prepareAsync();
            // The tick loop starts before preparation ends and keeps running while the video is
            // paused.
            handler.post(tick);
        } catch (Exception e) {
            Log.e("zqerror", "视频解析地址错误:" + e.getMessage());
            release();
        }
    }

    private void toggle() {
        // Taps are ignored until onPrepared has run.
        if (player == null || !prepared) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            play.setImageResource(R.drawable.exam_video_play);
        } else {
            player.start();
            play.setImageResource(R.drawable.exam_video_pause);
        }
    }

    static String time(int millis) {
        int seconds = millis / 1000;
        // Whole seconds are shown, and minutes are not wrapped into hours: 125400 ms gives 02:05
        // and 3725000 ms gives 62:05.
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // A stored url with no player is prepared now. An existing player is re-attached to the
        // new surface, for example after the surface was destroyed and created again.
        if (url != null && player == null) {
            prepare();
        } else if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Playback pauses and the display is detached, but the player and its position are kept so
        // that surfaceCreated can re-attach them.
        pause();
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
