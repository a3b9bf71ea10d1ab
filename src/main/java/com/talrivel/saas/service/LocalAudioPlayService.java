/*
 * Plays one audio url at a time on a single reused MediaPlayer. play resets the player and
 * prepares it asynchronously. The prepared flag is set only in the prepared callback and cleared
 * on reset or error; it gates pause, resume and seekTo, so those calls do nothing until
 * preparation finishes. A Handler runnable reports the position every second while playing and is
 * removed on pause, completion, error and destroy.
 */
package com.talrivel.saas.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.talrivel.saas.entity.CourseAudioMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 离线音频的后台播放服务(android.media.MediaPlayer)。状态通过 EventBus 以 android.os.Message 发出：
 * 6 开始播放，7 暂停，10 空闲(出错或停止)，11 播放完成，113 单曲循环，114 列表循环；
 * 播放中每秒发一次 CourseAudioMessage(总时长、当前位置，毫秒)。
 */
public class LocalAudioPlayService extends Service {

    public static final int MSG_PLAYING = 6;
    public static final int MSG_PAUSE = 7;
    public static final int MSG_IDLE = 10;
    public static final int MSG_COMPLETE = 11;
    public static final int MSG_SINGLE_LOOP = 113;
    public static final int MSG_LIST_LOOP = 114;

    private static final String TAG = "zqaudio";

    private MediaPlayer player;
    private boolean prepared;
    private boolean singleLoop;
    /**
     * Built on the creating thread's Looper, which for a Service is the main thread, so the
     * progress posts and player calls in the runnable run there.
     */
    private final Handler progressHandler = new Handler();
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared) {
                EventBus.getDefault().post(new CourseAudioMessage(player.getDuration(), player.getCurrentPosition()));
            }
            // The runnable reschedules itself every 1000 ms until removeCallbacks. Ticks while
            // unprepared post nothing but keep the loop going.
            progressHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Each onBind call wraps this service in a new binder.
        return new ImplLocalAudioPlayService(this);
    }

    @Override
    public void onDestroy() {
        progressHandler.removeCallbacks(progressRunnable);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * 播放一个地址：之前的播放停止，准备好后开始
     */
    void play(String url) {
        if (player == null) {
            player = new MediaPlayer();
        }
        // reset stops the current track and drops its data source, so calling play again switches
        // tracks. prepared stays false until the new source is ready.
        player.reset();
        prepared = false;
        // The stored loop mode is applied to every new track, so a track started after
        // setSingleLoop follows the chosen mode.
        player.setLooping(singleLoop);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            send(MSG_PLAYING);
            // Removing before posting leaves exactly one progress loop running, even when play is
            // called again while the previous loop is still scheduled.
            progressHandler.removeCallbacks(progressRunnable);
            progressHandler.post(progressRunnable);
        });
        player.setOnCompletionListener(mp -> {
            progressHandler.removeCallbacks(progressRunnable);
            // With looping on, MediaPlayer restarts the track and does not call this listener, so
            // MSG_COMPLETE only arrives in list-loop mode. The final message, with position equal
            // to duration, lets a progress bar end full.
            EventBus.getDefault().post(new CourseAudioMessage(mp.getDuration(), mp.getDuration()));
            send(MSG_COMPLETE);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            Log.i(TAG, "播放出错:" + what + "/" + extra);
            prepared = false;
            progressHandler.removeCallbacks(progressRunnable);
            send(MSG_IDLE);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            Log.i(TAG, "播放地址无效:" + e.getMessage());
            send(MSG_IDLE);
        }
    }

    void pause() {
        // Pause acts only on a prepared, playing player. In any other case no message is sent.
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            progressHandler.removeCallbacks(progressRunnable);
            send(MSG_PAUSE);
        }
    }

    /**
     * 暂停后继续播放
     */
    void resume() {
        // A prepared track that has completed is not playing either, so this also restarts it from
        // the beginning.
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
            send(MSG_PLAYING);
            progressHandler.removeCallbacks(progressRunnable);
            progressHandler.post(progressRunnable);
        }
    }

    void seekTo(int position) {
        if (player != null && prepared) {
            // Position is in milliseconds, the same unit as the values in CourseAudioMessage.
            player.seekTo(position);
        }
    }

    /**
     * 切换循环方式：单曲循环时当前音频重复播放，列表循环时播完通知页面播下一首
     */
    void setSingleLoop(boolean single) {
        singleLoop = single;
        if (player != null) {
            // The live player's looping changes at once. The loop message is sent even when no
            // player exists yet.
            player.setLooping(single);
        }
        send(single ? MSG_SINGLE_LOOP : MSG_LIST_LOOP);
    }

    private void send(int what) {
        // The Message is posted directly, not through a Handler, so subscribers tell events apart
        // by the what field alone.
        Message message = new Message();
        message.what = what;
        EventBus.getDefault().post(message);
    }
}
