/*
 * Seeds the GreenDao download table with one finished lesson, 1011 of course 101, and creates its
 * files under DOWNLOAD_PATH. The test then opens DownloadedShopActivity, clicks the lesson row,
 * and builds LocalVideoPlayActivity from the intent that click started. The main looper is idled
 * after each setup so queued work runs before the views are read.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.talrivel.saas.R;
import com.talrivel.saas.course96k.LocalVideoPlayActivity;
import com.talrivel.saas.course96k.Message.Cons;
import com.talrivel.saas.course96k.download.greendao.GreenDaoManager;
import com.talrivel.saas.course96k.video.Const96k;
import com.talrivel.saas.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A shop's downloaded courses (DownloadFragment → DownloadedShopActivity with SHOP_NAME): a course
 * row with its lessons; a video lesson opens the offline player, which plays the local file.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadedShopActivityTest {

    @Before
    public void setUp() throws java.io.IOException {
        // Deletes every saved download so rows left by earlier tests cannot change the item count
        // of 2.
        GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().deleteAll();
        // Reuses MyCourseActTest.lesson to insert lesson 1011 of course 101 with STATUS_FINISH.
        MyCourseActTest.lesson(101, 1011, Cons.STATUS_FINISH);
        // A folder named by the video code with an index file in it; the player's URL is later
        // expected to end with that code.
        new File(Const96k.DOWNLOAD_PATH, "code1011").mkdirs();
        new File(Const96k.DOWNLOAD_PATH, "code1011/index").createNewFile();
    }

    @Test
    public void downloadedLessonPlaysOffline() {
        Intent intent = new Intent(RuntimeEnvironment.application, DownloadedShopActivity.class).putExtra(Constant.SHOP_NAME, "");
        DownloadedShopActivity activity = Robolectric.buildActivity(DownloadedShopActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.download_shop_list);
        // RecyclerView creates no view holders until it is measured and laid out, and without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Two items: the course row at position 0 and its one lesson at position 1, which is the
        // row clicked.
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalVideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("code1011", started.getStringExtra(Constant.DOWNLOAD_VIDEOCODE));

        LocalVideoPlayActivity player = Robolectric.buildActivity(LocalVideoPlayActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StandardGSYVideoPlayer video = player.findViewById(R.id.local_video_player);
        // The URL itself is the failure message, so a mismatch shows what the player was given.
        assertTrue(video.getUrl(), video.getUrl().startsWith("file:") && video.getUrl().endsWith("code1011"));
    }
}
