/*
 * Plays one video found by its video code. initData reads the extras. If a directory named after
 * the code exists under the download path, it asks NSKUtils for a local address; otherwise it asks
 * for an online one. Both success callbacks end in play, which may open a study record for a live
 * replay. unRegisterSomething closes that record with the current position and then releases the
 * player.
 */
package com.talrivel.saas.course96k;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.course96k.video.Const96k;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.NSKUtils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.StudyRecordHelper;

import java.io.File;

/**
 * 播放下载好的视频，或直播回放：视频码在下载目录里有文件时播本地文件，否则按在线播放码取地址。
 * 直播回放(isLiveBack)记录观看时长，离开时提交。
 */
public class LocalVideoPlayActivity extends BaseActivity implements NSKUtils.NskLocalVideoResultUrlListener, NSKUtils.NskStandardResultUrlListener {

    private StandardGSYVideoPlayer player;
    private String courseName;
    private boolean isLiveBack;
    /**
     * Start position in seconds. play converts it to milliseconds for the seek, so 90 becomes
     * 90000.
     */
    private int duration;
    private int materialId;
    private int packCourseId;
    private int courseId;
    private int catalogId;
    /**
     * Set only by play when a study record was opened, so unRegisterSomething writes a record back
     * only when one was started.
     */
    private boolean recording;

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_video_play;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.local_video_content);
    }

    @Override
    protected void initView() {
        player = findViewById(R.id.local_video_player);
        player.getBackButton().setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            showEmptyView("没有可以播放的视频");
            return;
        }
        courseName = extras.getString(Constant.COURSE_NAME);
        String videoCode = extras.getString(Constant.DOWNLOAD_VIDEOCODE);
        // Missing extras default to false or 0. A missing catalogId therefore stays 0 and keeps
        // the recording check in play switched off.
        isLiveBack = extras.getBoolean("isLiveBack", false);
        duration = extras.getInt("duration", 0);
        materialId = extras.getInt("materialId", 0);
        packCourseId = extras.getInt("packCourseId", 0);
        courseId = extras.getInt("courseId", 0);
        catalogId = extras.getInt("catalogId", 0);
        if (TextUtils.isEmpty(videoCode)) {
            showEmptyView("没有可以播放的视频");
            return;
        }
        showLoadingView();
        // A directory named after the code means a finished download. Any other case, including a
        // plain file with that name, falls back to the online lookup.
        if (new File(Const96k.DOWNLOAD_PATH, videoCode).isDirectory()) {
            NSKUtils.getInstance().setNskLocalVideoResultUrlListener(this, videoCode);
        } else {
            NSKUtils.getInstance().setNskStandardResultUrlListener(this, videoCode);
        }
    }

    private void play(String url) {
        showContentView();
        player.setUp(url, false, courseName);
        player.setSeekOnStart(duration * 1000L);
        player.startPlayLogic();
        // Records only for a live replay, a logged-in user (stored id above 0) and a real catalog.
        // When packCourseId is 0, courseId is also used as the bought course. Both rows start as
        // unfinished with type LIVE.
        if (isLiveBack && PreferencesUtils.getLong(this, Constant.USERIDKEY) > 0 && catalogId > 0) {
            recording = true;
            StudyRecordHelper.getHelper().insertItem(courseId, packCourseId > 0 ? packCourseId : courseId, catalogId, "LIVE", 1, materialId, StudyRecordHelper.FINISH_NO);
            StudyRecordHelper.getHelper().insertRecord(courseId, packCourseId > 0 ? packCourseId : courseId, catalogId, "LIVE", 1, StudyRecordHelper.FINISH_NO, 1);
        }
    }

    @Override
    public void nskLocalVideoResultUrl(String url) {
        Log.i("zqlocal", "本地视频地址:" + url);
        // An empty local address means the downloaded files could not be resolved, so the user is
        // asked to download again.
        if (TextUtils.isEmpty(url)) {
            showEmptyView("该下载文件已经损坏,请重新下载!");
        } else {
            play(url);
        }
    }

    @Override
    public void nskStandardResultUrl(String url) {
        play(url);
    }

    @Override
    public void nskStandardError(String msg) {
        showEmptyView(TextUtils.isEmpty(msg) ? "源文件解析错误,请稍后重试" : msg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onVideoPause();
    }

    /**
     * 回放：离开时把这次看到的位置记为学习记录并提交
     */
    @Override
    public void unRegisterSomething() {
        if (recording) {
            // Takes the position in whole seconds, so 125400 ms becomes 125. It is passed twice to
            // updateRecord.
            int seconds = player.getCurrentPositionWhenPlaying() / 1000;
            StudyRecordHelper.getHelper().updateItem(seconds, StudyRecordHelper.FINISH_NO);
            StudyRecordHelper.getHelper().updateRecord(catalogId, seconds, seconds, StudyRecordHelper.FINISH_NO);
            StudyRecordHelper.getHelper().postRecord("LIVE", false);
        }
        // Runs after the position has been read above, and runs whether or not a record was kept.
        player.release();
    }

    @Override
    protected void reloadActivity() {
    }
}
