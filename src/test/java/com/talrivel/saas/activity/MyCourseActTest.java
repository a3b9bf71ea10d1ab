/*
 * Robolectric tests of MyCourseAct in two roles. Opened plainly, it is titled 我的课程 and lists the
 * logged-in user's courses. Opened from the Me tab's download entry, it hosts StudyFragment with
 * the downloads. lesson() writes download rows straight into the GreenDao table, and the downloads
 * screens then read those rows. The download test walks from MainActivity to MyCourseAct,
 * DownloadedShopActivity and DownloadingActivity, building each screen from the intent the
 * previous one started, which next() fetches and checks.
 */
package com.talrivel.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.ViewRecorder;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.course96k.Message.Cons;
import com.talrivel.saas.course96k.download.entity.OwnDownloadInfo;
import com.talrivel.saas.course96k.download.greendao.GreenDaoManager;
import com.talrivel.saas.course96k.video.Const96k;
import com.talrivel.saas.entity.BottomNavigationEntity;
import com.talrivel.saas.fragment.StudyFragment;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.List;

import standin.server.Json;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My courses as the order page opens it, and "my downloads" as the Me tab opens it (download =
 * true): the study page's downloads page, a shop's lessons, the unfinished downloads and back.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCourseActTest {

    @Before
    public void setUp() {
        StandIn.server();
        // The store's login token goes into DemoApplication so that requests carry user 1001's
        // session, and the preference holds the same id.
        DemoApplication.userLoginToken = StandIn.store().login(StandIn.store().userById(1001));
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, 1001);
    }

    @Test
    public void myCourses() {
        MyCourseAct activity = Robolectric.buildActivity(MyCourseAct.class).setup().get();
        assertEquals("我的课程", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        // The adapter is filled from a reply after setup, so the test polls until the list exists
        // and holds four courses.
        StandIn.await(() -> activity.findViewById(R.id.my_course_list) != null
                && ((BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.my_course_list)).getAdapter()).getData().size() == 4);
    }

    /** A downloaded (or not yet) lesson of a course, stored as the download screen stores it. */
    public static void lesson(int courseId, int catalogId, int status) {
        OwnDownloadInfo info = new OwnDownloadInfo();
        // Course and catalog are joined into the id, e.g. course 102 with catalog 1022 gives
        // "102_1022", so each lesson has its own id.
        info.setDownloadId(courseId + "_" + catalogId);
        info.setUrl("code" + catalogId);
        info.setVideo(true);
        // The status decides whether the lesson counts as finished or unfinished; the test uses
        // Cons.STATUS_FINISH and Cons.STATUS_PAUSE.
        info.setStatus(status);
        info.setCourseId(courseId);
        info.setBuyCourseId(courseId);
        info.setCourseName("课程" + courseId);
        info.setCatalogId(catalogId);
        info.setCatalogName("第" + catalogId + "节");
        info.setParentCatalogIndex(-1);
        // as DownloadSelectActivity stores it when no shop was chosen (the launcher path)
        info.setShopName("");
        info.setShopUrl(Const96k.SHOP_URL);
        // A new DAO session is taken for each insert, and the row goes straight to the database
        // the download screens read.
        GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().insert(info);
    }

    @Test
    public void myDownloadsFromTheMeTab() {
        // The table is emptied first so only the three lessons below exist: course 101 with one
        // finished lesson, and course 102 with one finished and one paused lesson.
        GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().deleteAll();
        lesson(101, 1011, Cons.STATUS_FINISH);
        lesson(102, 1021, Cons.STATUS_FINISH);
        lesson(102, 1022, Cons.STATUS_PAUSE);
        // Logs in a new user for this test, taking the place of the login made in setUp.
        ViewRecorder.loginNewUser();
        DemoApplication.shopKey = "MINGLI_SHOP_KEY";
        // The same tenant navigation as in MainActivityTest, which puts the Me tab at
        // main_four_lin.
        DemoApplication.navigation = new Gson().fromJson(Json.list(Json.find(Json.list(StandIn.store().data("core"), "tenants"), "sinkey", "MINGLI_SHOP_KEY"), "navigation"),
                new TypeToken<List<BottomNavigationEntity.EntityBean.ContentMapBean>>() { }.getType());
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.application, MainActivity.class).putExtra("isCheckVersion", false)).setup().get();
        ViewRecorder.click(main.findViewById(R.id.main_four_lin));
        // The nickname shows the Me page has loaded before its download entry is tapped.
        StandIn.await(() -> "测试用户".equals(((TextView) main.findViewById(R.id.me_nickName)).getText().toString()));
        ViewRecorder.click(main.findViewById(R.id.me_my_download));
        // Robolectric does not launch started activities, so the downloads page is built from the
        // intent the Me page started, with the extras that pick the download role.
        MyCourseAct downloads = Robolectric.buildActivity(MyCourseAct.class, next(main, MyCourseAct.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(downloads.getSupportFragmentManager().getFragments().get(0) instanceof StudyFragment);

        // the launcher path's shop, and one unfinished download
        RecyclerView shops = downloads.findViewById(R.id.downloaded_recyclerView);
        // Measuring and laying out gives the RecyclerView a size so it binds view holders; without
        // this, findViewHolderForAdapterPosition returns null.
        shops.measure(0, 0);
        shops.layout(0, 0, 1080, 1920);
        // All three lessons share an empty shop name and Const96k.SHOP_URL, so they fall under one
        // shop row, and the single paused lesson makes the unfinished count 1.
        assertEquals(1, shops.getAdapter().getItemCount());
        assertEquals("1", ((TextView) downloads.findViewById(R.id.downloading_num)).getText().toString());
        shops.findViewHolderForAdapterPosition(0).itemView.performClick();
        DownloadedShopActivity shop = Robolectric.buildActivity(DownloadedShopActivity.class, next(downloads, DownloadedShopActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // two courses, each with its finished lesson
        assertEquals(4, ((RecyclerView) shop.findViewById(R.id.download_shop_list)).getAdapter().getItemCount());

        // 正在下载 → the unfinished list, whose 查看已下载 goes back to the downloads
        ViewRecorder.click(downloads.findViewById(R.id.my_downloading));
        DownloadingActivity downloading = Robolectric.buildActivity(DownloadingActivity.class, next(downloads, DownloadingActivity.class)).setup().get();
        // a tap on the course's header row is no lesson to pause or resume
        RecyclerView unfinished = downloading.findViewById(R.id.downloading_recyclerView);
        unfinished.measure(0, 0);
        unfinished.layout(0, 0, 1080, 1920);
        // Position 0 is the course header row; the test only needs this click to finish without
        // throwing.
        unfinished.findViewHolderForAdapterPosition(0).itemView.performClick();
        ViewRecorder.click(downloading.findViewById(R.id.go_to_downloaded));
        // Opened from the downloads page, 查看已下载 just finishes DownloadingActivity and returns to
        // the page below.
        assertTrue(downloading.isFinishing());

        // opened elsewhere, 查看已下载 leaves the event that opens my courses on the downloads, once
        downloading = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        ViewRecorder.click(downloading.findViewById(R.id.go_to_downloaded));
        MyCourseAct shown = Robolectric.buildActivity(MyCourseAct.class, next(downloading, MyCourseAct.class)).setup().get();
        assertTrue(shown.getSupportFragmentManager().findFragmentByTag("download_shop_fragment") instanceof StudyFragment);
        // the study page's toolbar is the only title bar
        assertEquals(View.GONE, shown.findViewById(R.id.my_course_title).getVisibility());
        // A second plain MyCourseAct shows the normal title, so the event was used up by the first
        // screen.
        MyCourseAct plain = Robolectric.buildActivity(MyCourseAct.class).setup().get();
        assertEquals("我的课程", ((TextView) plain.findViewById(R.id.title_text)).getText().toString());
    }

    /**
     * getNextStartedActivity takes the next queued intent off the shadow, so each call returns a
     * different intent. The class check happens before the intent is handed back for building.
     */
    private static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
