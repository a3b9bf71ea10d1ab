/*
 * Robolectric tests for AudioLocalPlayActivity playing lessons that were downloaded earlier. setUp
 * empties the OwnDownloadInfo table and stores two finished downloads of course 101. Each one gets
 * a directory holding an "index" file under Const96k.DOWNLOAD_PATH and a media length registered
 * with ShadowMediaPlayer. setUp also makes bindService for LocalAudioPlayService hand back an
 * ImplLocalAudioPlayService built around a created service. Each test builds the activity from an
 * intent naming one lesson, idles the main looper for two seconds so playback can start, then
 * reads the play and pause buttons, the title, the directory pop or the latest toast.
 */
package com.talrivel.saas.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.saas.R;
import com.talrivel.saas.course96k.Message.Cons;
import com.talrivel.saas.course96k.download.entity.OwnDownloadInfo;
import com.talrivel.saas.course96k.download.greendao.GreenDaoManager;
import com.talrivel.saas.course96k.video.Const96k;
import com.talrivel.saas.entity.DownloadedParentEntity;
import com.talrivel.saas.service.ImplLocalAudioPlayService;
import com.talrivel.saas.service.LocalAudioPlayService;
import com.talrivel.saas.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offline audio: the downloaded lesson's local file is resolved and played by the background
 * service; "next" walks the downloaded directory and wraps round to the first lesson.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioLocalPlayActivityTest {

    /**
     * The same string is written into every stored download row and passed as every intent's
     * COURSE_NAME extra.
     */
    private static final String COURSE = "Python 入门（免费）";

    /**
     * Records one finished download of course 101 as a top-level lesson (parent index -1). For
     * example downloaded(2002, "第2讲", 1) stores downloadId "101_2002" and url "code2002", and
     * creates DOWNLOAD_PATH/code2002, which is the same "code2002" the first test passes as
     * COURSE_URL_KEY.
     */
    private void downloaded(int catalogId, String name, int index) {
        OwnDownloadInfo info = new OwnDownloadInfo();
        info.setDownloadId("101_" + catalogId);
        info.setUrl("code" + catalogId);
        info.setStatus(Cons.STATUS_FINISH);
        info.setCourseId(101);
        info.setCourseName(COURSE);
        info.setCatalogId(catalogId);
        info.setCatalogName(name);
        info.setCatalogIndex(index);
        info.setParentCatalogIndex(-1);
        GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().insert(info);
        // The directory is named after the url, so the intent's COURSE_URL_KEY points straight at
        // it.
        File dir = new File(Const96k.DOWNLOAD_PATH, "code" + catalogId);
        dir.mkdirs();
        try {
            // An empty "index" file is created here; aDamagedDownloadIsReported deletes it for
            // lesson 2001 to get the damaged-download toast.
            new File(dir, "index").createNewFile();
        } catch (IOException e) {
            // Rethrown unchecked so setUp does not have to declare IOException.
            throw new IllegalStateException(e);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file://" + dir.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * Intent for lesson 1 of course 101. The course id goes in as the String "101", and
     * PARENT_INDEX 0 equals the catalogIndex stored for catalog 2001.
     */
    private static Intent firstLesson() {
        return new Intent(RuntimeEnvironment.application, AudioLocalPlayActivity.class)
                .putExtra(Constant.COURSEID, "101")
                .putExtra(Constant.COURSE_NAME, COURSE)
                .putExtra(Constant.CATALOG_NAME, "第1讲")
                .putExtra(Constant.COURSE_URL_KEY, "code2001")
                .putExtra(Constant.PARENT_INDEX, 0);
    }

    @Before
    public void setUp() {
        // The table is emptied first so rows left by an earlier test do not add lessons to the
        // directory.
        GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().deleteAll();
        // Two lessons at indexes 0 and 1, so index 1 is the last one and "next" from it has to
        // wrap back to index 0.
        downloaded(2001, "第1讲", 0);
        downloaded(2002, "第2讲", 1);
        Application app = RuntimeEnvironment.application;
        // The service goes through create() before it is wrapped, so the binder given to the
        // activity sits on a created service.
        LocalAudioPlayService service = Robolectric.buildService(LocalAudioPlayService.class).create().get();
        // From here on, a bindService call for this component name gets this binder in its
        // ServiceConnection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocalAudioPlayService.class),
                new ImplLocalAudioPlayService(service));
    }

    @Test
    public void playsTheDownloadedFileAndWrapsRound() {
        // Opens the second and last lesson (PARENT_INDEX 1, url code2002), so the "next" click
        // below must wrap round.
        Intent intent = new Intent(RuntimeEnvironment.application, AudioLocalPlayActivity.class)
                .putExtra(Constant.COURSEID, "101")
                .putExtra(Constant.COURSE_NAME, COURSE)
                .putExtra(Constant.CATALOG_NAME, "第2讲")
                .putExtra(Constant.COURSE_URL_KEY, "code2002")
                .putExtra(Constant.PARENT_INDEX, 1);
        // setup() takes the activity through create, start, resume and visible, which is where it
        // binds and asks for playback.
        ActivityController<AudioLocalPlayActivity> controller = Robolectric.buildActivity(AudioLocalPlayActivity.class, intent).setup();
        AudioLocalPlayActivity activity = controller.get();
        // Runs main-looper tasks due within the next two seconds, including delayed posts, so the
        // player can prepare and start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A visible pause button with the play button gone is the sign, here and below, that audio
        // is playing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.audio_pause).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.audio_play).getVisibility());

        // the last lesson's "next" is the first one
        activity.findViewById(R.id.audio_play_next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("第1讲", ((TextView) activity.findViewById(R.id.audioplay_courseName)).getText().toString());
        // the directory marks the lesson now playing
        activity.findViewById(R.id.audio_play_directory).performClick();
        // The directory click shows a PopupWindow, and Robolectric keeps the most recent one.
        PopupWindow dir = shadowOf(RuntimeEnvironment.application).getLatestPopupWindow();
        RecyclerView.Adapter<?> entries = ((RecyclerView) dir.getContentView().findViewById(R.id.pop_audio_dir_list)).getAdapter();
        // Entry 0 is lesson "第1讲", which "next" just moved to, so its isClick flag must be set.
        assertTrue(((DownloadedParentEntity) ((BaseQuickAdapter<?, ?>) entries).getItem(0)).isClick());
        // The activity goes through the rest of its lifecycle before the test returns.
        controller.pause().stop().destroy();
    }

    @Test
    public void bindsToTheServiceAlreadyRunning() {
        // the service is left running from an earlier visit: the screen binds to it and plays
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        // Only the component name is filled in, which is the field needed to match the service
        // class.
        running.service = new ComponentName(RuntimeEnvironment.application, LocalAudioPlayService.class);
        // getRunningServices now reports LocalAudioPlayService as running, which sends the
        // activity down its already-running branch.
        shadowOf((ActivityManager) RuntimeEnvironment.application.getSystemService(Application.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        AudioLocalPlayActivity activity = Robolectric.buildActivity(AudioLocalPlayActivity.class, firstLesson()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Even when binding to an existing service, the first lesson ends up playing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.audio_pause).getVisibility());
    }

    @Test
    public void aDamagedDownloadIsReported() {
        // Removes the index file that setUp created for lesson 2001 but leaves its directory and
        // database row in place.
        new File(new File(Const96k.DOWNLOAD_PATH, "code2001"), "index").delete();
        AudioLocalPlayActivity activity = Robolectric.buildActivity(AudioLocalPlayActivity.class, firstLesson()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The damaged-file message is the latest toast once the looper has idled.
        assertEquals("该下载文件已经损坏,请重新下载!", ShadowToast.getTextOfLatestToast());
        // The pause button is not visible, so playback never started.
        assertFalse(activity.findViewById(R.id.audio_pause).getVisibility() == View.VISIBLE);
    }
}
