/*
 * Robolectric tests for CourseDetailActivity. setUp runs StandIn.server(), resets
 * DemoApplication.isNewDetail and clears sticky EventBus events. tearDown ends the lifecycle of
 * the last controller that open() built. open() builds the page from courseIntent and waits for
 * the directory fragment's CourseDirectoryAdapter to fill. tap() clicks a lesson by catalog id,
 * started() waits for an activity of a given class, buy() adds a successful order to the store,
 * and watched() reads back the longest study time posted for a video lesson. Tests combine these
 * to check enrolment, the pay pop, trial play, lesson kinds, the directory buttons and downloads.
 */
package com.talrivel.saas.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koo96.sdk.DownloadManager;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.ViewRecorder;
import com.talrivel.saas.adapter.CourseDirectoryAdapter;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.binder.DownloadBinder;
import com.talrivel.saas.course96k.download.greendao.GreenDaoManager;
import com.talrivel.saas.course96k.download.greendao.OwnDownloadInfoDao;
import com.talrivel.saas.course96k.video.Const96k;
import com.talrivel.saas.exam.acticity.ExamBeginAcitivity;
import com.talrivel.saas.fragment.CourseDetailDirectoryFragment;
import com.talrivel.saas.model.DownloadModel;
import com.talrivel.saas.service.ImplDownloadService;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.widget.SampleControlVideo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import standin.server.Json;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course detail page as the course cards open it: detail and directory, enrolling and buying,
 * the play check's purchase pop, a trial video with its watch time, and the other lesson kinds.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    /**
     * Holds only the controller most recently built by open(). Tests that open a second course
     * destroy the first one themselves, because tearDown sees only this field.
     */
    private ActivityController<CourseDetailActivity> controller;

    @Before
    public void setUp() {
        StandIn.server();
        // The field is static, so it is set on every test rather than left as another test set it.
        DemoApplication.isNewDetail = false;
        // Sticky events stay on the default bus between tests, so they are removed before each new
        // page is built.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        // Null when a test never called open(), as in withoutACourseIdThereIsNoCourse.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Course id goes in as an int extra, with an empty image and a fixed name; the type is the
     * course kind, e.g. Constant.PACKAGE or "COURSE".
     */
    static Intent courseIntent(Class<?> screen, int courseId, String type) {
        return new Intent(RuntimeEnvironment.application, screen)
                .putExtra(Constant.COURSEID, courseId)
                .putExtra(Constant.COURSE_TYPE_KEY, type)
                .putExtra(Constant.COURSE_IMG_KEY, "")
                .putExtra(Constant.COURSE_NAME, "课程");
    }

    private CourseDetailActivity open(int courseId, String type) {
        controller = Robolectric.buildActivity(CourseDetailActivity.class, courseIntent(CourseDetailActivity.class, courseId, type)).setup();
        CourseDetailActivity activity = controller.get();
        // directory() is null until the directory fragment has its view, so the null check comes
        // before the item count.
        StandIn.await(() -> directory(activity) != null && directory(activity).getItemCount() > 0);
        return activity;
    }

    /**
     * Returns the adapter of the first CourseDetailDirectoryFragment that has a view, or null if
     * there is none yet.
     */
    private static CourseDirectoryAdapter directory(CourseDetailActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseDetailDirectoryFragment && f.getView() != null) {
                return (CourseDirectoryAdapter) ((RecyclerView) f.getView().findViewById(R.id.course_detail_directory_recyclerView)).getAdapter();
            }
        }
        return null;
    }

    /**
     * Finds the row whose item id equals catalogId and calls the item listener with a null view.
     * It throws AssertionError when the lesson is not in the directory.
     */
    private static void tap(CourseDetailActivity activity, int catalogId) {
        CourseDirectoryAdapter adapter = directory(activity);
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).id == catalogId) {
                adapter.getOnItemClickListener().onItemClick(adapter, null, i);
                return;
            }
        }
        throw new AssertionError("no lesson " + catalogId);
    }

    /**
     * getNextStartedActivity takes each intent off Robolectric's queue as it is read, so intents
     * for other screens seen while waiting are dropped. The one-element array lets the lambda
     * store the match.
     */
    private static Intent started(CourseDetailActivity activity, Class<?> screen) {
        Intent[] found = new Intent[1];
        StandIn.await(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && screen.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Adds one successful order of a single COURSE item for the user. nanoTime makes the order
     * number differ between calls in one run.
     */
    private static void buy(long userId, long courseId) {
        Store.Order order = new Store.Order();
        order.orderNo = "T" + System.nanoTime();
        order.userId = userId;
        order.status = "SUCCESS";
        order.createTime = System.currentTimeMillis();
        order.goods.add(new Store.Goods("COURSE", courseId));
        // The orders list is changed while holding the store's monitor.
        synchronized (StandIn.store()) {
            StandIn.store().orders.add(order);
        }
    }

    @Test
    public void packageDetailAndDirectory() {
        CourseDetailActivity activity = open(105, Constant.PACKAGE);
        // A package course shows four pager pages, and its pay button reads "马上报名".
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.course_detail_viewpager)).getAdapter().getCount());
        assertEquals("马上报名", ((TextView) activity.findViewById(R.id.go_play)).getText().toString());
        // a package's directory begins with its first course
        assertEquals("Python 入门（免费）", ((TextView) activity.findViewById(R.id.dir_courseName)).getText().toString());
    }

    @Test
    public void withoutACourseIdThereIsNoCourse() {
        // Recording is started with no course id extra and keeps the message passed to
        // showEmptyView.
        Recording activity = Robolectric.buildActivity(Recording.class,
                new Intent(RuntimeEnvironment.application, Recording.class)).setup().get();
        assertEquals("没有有效的课程", activity.empty);
        // The not-found toast follows later, so the test waits for it.
        StandIn.await(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void freeCourseEnrolsAtOnceAndPaidCourseGoesToTheOrder() {
        Store.User user = ViewRecorder.loginNewUser();
        CourseDetailActivity free = open(101, "COURSE");
        TextView enrol = free.findViewById(R.id.go_play);
        // A free course's button reads "免费报名" once the detail has loaded.
        StandIn.await(() -> "免费报名".equals(enrol.getText().toString()));
        ViewRecorder.click(enrol);
        StandIn.await(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        // Enrolling records a COURSE purchase of 101 for this user in the store.
        assertTrue(StandIn.store().bought(user.id, "COURSE", 101));
        // Destroyed here because the open() below replaces controller, and tearDown would only
        // reach the second page.
        controller.pause().stop().destroy();

        CourseDetailActivity paid = open(102, "COURSE");
        TextView buy = paid.findViewById(R.id.go_play);
        StandIn.await(() -> "马上报名".equals(buy.getText().toString()));
        ViewRecorder.click(buy);
        // A paid course does not enrol; it starts SubmitOrderActivity with the course id.
        assertEquals(102, started(paid, SubmitOrderActivity.class).getIntExtra(Constant.COURSEID, 0));
    }

    @Test
    public void playCheckAsksToBuyOrRebuy() {
        Store.User user = ViewRecorder.loginNewUser();
        CourseDetailActivity activity = open(102, "COURSE");
        // For a user who has not bought course 102, lesson 1022 brings up the pay pop instead of
        // playing.
        tap(activity, 1022);
        // Waits until the latest dialog is the pay pop with its buy button.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pop_course_pay_buy) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_course_pay_buy).performClick();
        assertEquals(102, started(activity, SubmitOrderActivity.class).getIntExtra(Constant.COURSEID, 0));
        // after the pop the trial lesson still plays
        tap(activity, 1021);
        SampleControlVideo video = activity.findViewById(R.id.detail_player);
        StandIn.await(() -> video.getCurrentState() == SampleControlVideo.CURRENT_STATE_PLAYING);
        // The first page is closed before course 104 is opened.
        controller.pause().stop().destroy();

        // bought, but its viewing time ended in 2020
        buy(user.id, 104);
        // Course 104 was bought just above, so the pop that comes up here has to be the expiry
        // notice, not the buy offer.
        CourseDetailActivity expired = open(104, "COURSE");
        tap(expired, 1041);
        // The latest dialog may be null or a different pop, so both are checked before reading the
        // title.
        StandIn.await(() -> {
            Dialog pop = ShadowDialog.getLatestDialog();
            View title = pop == null ? null : pop.findViewById(R.id.pop_course_pay_title);
            return title != null && ((TextView) title).getText().toString().startsWith("此课程观看有效期已到");
        });
    }

    @Test
    public void trialVideoPlaysAndItsWatchTimeIsSent() {
        Store.User user = ViewRecorder.loginNewUser();
        CourseDetailActivity activity = open(102, "COURSE");
        tap(activity, 1021);
        SampleControlVideo video = activity.findViewById(R.id.detail_player);
        StandIn.await(() -> video.getCurrentState() == SampleControlVideo.CURRENT_STATE_PLAYING);
        // The trial lesson's title starts with "[试看]".
        assertTrue(video.getTitle().startsWith("[试看]"));
        // at 1.5X a minute plays a minute and a half of the video
        ViewRecorder.click(video.findViewById(R.id.video_speed));
        ViewRecorder.click(video.findViewById(R.id.video_speed));
        int position = video.getCurrentPositionWhenPlaying();

        // 60 seconds of looper time at 1.5X move the position by 60000 × 1.5 = 90000 ms, which is
        // what the next line checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(position + 90000, video.getCurrentPositionWhenPlaying());
        // At least 59 seconds of study time must reach the store for this user and lesson.
        StandIn.await(() -> watched(user.id, 1021) >= 59);
    }

    @Test
    public void aVideoWhoseAddressCannotBeResolvedIsReported() {
        ViewRecorder.loginNewUser();
        CourseDetailActivity activity = open(101, "COURSE");
        // Walks the store's "course" data: the courses list, the entry with id 101, its
        // catalogList, the entry with id 1011, and that lesson's material object, which is then
        // edited in place.
        JsonObject material = Json.find(Json.list(Json.find(Json.list(StandIn.store().data("course"), "courses"), "id", 101),
                "catalogList"), "id", 1011).getAsJsonObject("material");
        // lesson 1011 comes without a play code, so its video address can't be resolved
        synchronized (StandIn.store()) {
            // The store is shared, so the edit is made while holding its monitor.
            material.addProperty("playUrl", "");
        }
        // The finally block puts "code5011" back even if the wait fails, so the lesson is not left
        // broken for later tests.
        try {
            tap(activity, 1011);
            StandIn.await(() -> "源文件解析错误,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            synchronized (StandIn.store()) {
                material.addProperty("playUrl", "code5011");
            }
        }
    }

    /**
     * Subclass used only by withoutACourseIdThereIsNoCourse; it records the message passed to
     * showEmptyView and still calls the parent method.
     */
    public static class Recording extends CourseDetailActivity {
        String empty;

        @Override
        public void showEmptyView(String message) {
            empty = message;
            super.showEmptyView(message);
        }
    }

    /**
     * Returns the largest studyTime among the "playFlows" entries for this user and catalog with
     * materialTypeKey "VIDEO". It returns -1 when there are none, and a missing array counts as
     * empty.
     */
    private static long watched(long userId, int catalogId) {
        long seconds = -1;
        synchronized (StandIn.store()) {
            JsonArray flows = StandIn.store().data("course").getAsJsonArray("playFlows");
            for (JsonElement e : flows == null ? new JsonArray() : flows) {
                JsonObject flow = e.getAsJsonObject();
                if (flow.get("userId").getAsLong() == userId && flow.get("catalogId").getAsInt() == catalogId
                        && "VIDEO".equals(flow.get("materialTypeKey").getAsString())) {
                    seconds = Math.max(seconds, flow.get("studyTime").getAsLong());
                }
            }
        }
        return seconds;
    }

    @Test
    public void audioArticleAndPdfLessonsOpenTheirPages() throws IOException {
        ViewRecorder.loginNewUser();
        CourseDetailActivity activity = open(101, "COURSE");
        // Lesson 10122 is an audio lesson; its page gets the play code as COURSE_URL_KEY.
        tap(activity, 10122);
        Intent audio = started(activity, AudioPlayActivity.class);
        assertEquals("code5013", audio.getStringExtra(Constant.COURSE_URL_KEY));
        AudioPlayActivity player = Robolectric.buildActivity(AudioPlayActivity.class, audio).setup().get();
        assertEquals("2.2 流程控制（音频）", ((TextView) player.findViewById(R.id.audioplay_courseName)).getText().toString());

        tap(activity, 1013);
        // Lesson 1013 opens DocDetailActivity with text that contains "函数".
        assertTrue(started(activity, DocDetailActivity.class).getStringExtra(Constant.COURSE_CONTENT).contains("函数"));
        // Lesson 1014 opens PDFViewActivity under the handout's name.
        tap(activity, 1014);
        Intent pdf = started(activity, PDFViewActivity.class);
        assertEquals("练习讲义.pdf", pdf.getStringExtra("PDF_NAME"));
        // the viewer fetches the handout from the server (Robolectric has no PDF renderer to draw it)
        PDFViewActivity viewer = Robolectric.buildActivity(PDFViewActivity.class, pdf).setup().get();
        // Waits until exactly one .pdf file sits in the viewer's cache directory.
        StandIn.await(() -> viewer.getCacheDir().listFiles((dir, name) -> name.endsWith(".pdf")).length == 1);
        byte[] handout = Files.readAllBytes(viewer.getCacheDir().listFiles((dir, name) -> name.endsWith(".pdf"))[0].toPath());
        // ISO-8859-1 turns each byte into one char, so the file's first bytes can be compared with
        // "%PDF-" as text.
        assertTrue(new String(handout, StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
    }

    @Test
    public void nextAfterTheAudioAsksForTheChapterQuiz() {
        ViewRecorder.loginNewUser();
        CourseDetailActivity activity = open(101, "COURSE");
        tap(activity, 10122);
        started(activity, AudioPlayActivity.class);
        // requests run at once, so a lesson played again behind the pop has started by the idle
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        try {
            activity.onClickNextCourse();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restores the default io scheduler, inside finally so a failure does not carry the
            // trampoline into other tests.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // No screen is started; the quiz pop shows instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_goto_exam_go).performClick();
        // Going to the quiz starts ExamBeginAcitivity for catalog 10123.
        assertEquals(10123, started(activity, ExamBeginAcitivity.class).getIntExtra(Constant.CATALOG_ID, 0));
    }

    @Test
    public void askRateAndConsultFromTheDirectory() {
        ViewRecorder.loginNewUser();
        CourseDetailActivity activity = open(102, "COURSE");
        ViewRecorder.click(activity.findViewById(R.id.course_detail_directory_feedback_rbt));
        // A user who has not bought the course gets this toast instead of the rating screen.
        assertEquals("请购买后再评价!", ShadowToast.getTextOfLatestToast());
        // the consult number comes with the detail tab's own reply
        StandIn.await(() -> activity.webUrl != null);
        ViewRecorder.click(activity.findViewById(R.id.course_detail_directory_advisory));
        // The consult button starts a dial intent whose data is the tel: URI.
        assertEquals("tel:4001234567", shadowOf(activity).getNextStartedActivity().getData().toString());
        ViewRecorder.click(activity.findViewById(R.id.course_detail_directory_question_rbt));
        // Asking a question is refused until a lesson has been chosen.
        assertEquals("请选择章节后再提问!", ShadowToast.getTextOfLatestToast());

        // Choosing lesson 1021 lets the question button go on, with teacher id 8 in the intent.
        tap(activity, 1021);
        ViewRecorder.click(activity.findViewById(R.id.course_detail_directory_question_rbt));
        Intent ask = started(activity, PutQuestionActivity.class);
        assertEquals(8, ask.getIntExtra(Constant.TEACHERID_KEY, 0));
        PutQuestionActivity put = Robolectric.buildActivity(PutQuestionActivity.class, ask).setup().get();
        ((TextView) put.findViewById(R.id.put_question_edit)).setText("数据从哪里下载？");
        put.findViewById(R.id.put_question_submit).performClick();
        StandIn.await(put::isFinishing);
        // Once the question page has finished, the success toast is the latest one.
        assertEquals("提问成功，请等待讲师回复", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenLessonsGoToTheDownloadService() {
        // The service is created and its onBind binder is what bindService returns for
        // ImplDownloadService.
        ImplDownloadService service = Robolectric.buildService(ImplDownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.application).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.application, ImplDownloadService.class), service.onBind(null));
        // the downloader as MainActivity starts it
        DownloadManager.init(Const96k.DOWNLOAD_PATH, (DownloadManager.DownloadManagerListener) null);
        OwnDownloadInfoDao dao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
        // Empties the download rows so the counts checked below come only from this test.
        dao.deleteAll();
        ViewRecorder.loginNewUser();
        CourseDetailActivity activity = open(102, "COURSE");
        ViewRecorder.click(activity.findViewById(R.id.course_detail_directory_download_rbt));
        // Both the trial user's download screen and the buyer's below are built from this same
        // intent.
        Intent screen = started(activity, DownloadSelectActivity.class);
        // another user had the download screen open earlier in this run of the app; not having bought
        // the course, they get the trial lesson and the other two can be chosen again
        DownloadSelectActivity trial = Robolectric.buildActivity(DownloadSelectActivity.class, screen).setup().get();
        // Waits until DownloadBinder has connected to the download service before any selection.
        StandIn.await(() -> DownloadBinder.getInstance(trial).getDownloadService() != null);
        ViewRecorder.click(trial.findViewById(R.id.download_select_all));
        ViewRecorder.click(trial.findViewById(R.id.download_select_start));
        RecyclerView rows = trial.findViewById(R.id.download_select_list);
        StandIn.await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            int again = 0;
            // Checks rows 0 to 2, so at least three rows must be laid out. The wait ends when two
            // of them show "视频" again.
            for (int i = 0; i < 3; i++) {
                TextView state = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_download_select_state);
                again += "视频".equals(state.getText().toString()) ? 1 : 0;
            }
            return again == 2;
        });
        // The trial lesson is stored under downloadId "102_1021".
        StandIn.await(() -> dao.queryBuilder().where(OwnDownloadInfoDao.Properties.DownloadId.eq("102_1021")).count() == 1);
        // A second user, returned by loginNewUser, buys course 102 before the next screen is
        // built.
        buy(ViewRecorder.loginNewUser().id, 102);
        DownloadSelectActivity select = Robolectric.buildActivity(DownloadSelectActivity.class, screen).setup().get();
        StandIn.await(() -> DownloadBinder.getInstance(select).getDownloadService() != null);
        ViewRecorder.click(select.findViewById(R.id.download_select_all));
        ViewRecorder.click(select.findViewById(R.id.download_select_start));
        // The add-to-list toast shows as soon as start is clicked.
        assertEquals("已加入下载列表", ShadowToast.getTextOfLatestToast());
        // All three lessons of course 102 now have rows whose ids start with "102_".
        StandIn.await(() -> dao.queryBuilder().where(OwnDownloadInfoDao.Properties.DownloadId.like("102_%")).count() == 3);
        // stored under the shop name that my downloads look up, also when no shop was chosen
        StandIn.await(() -> DownloadModel.getDownloadedCourses(PreferencesUtils.getString(activity, Constant.SHOP_NAME)).size() == 1);
    }

    @Test
    public void thePayButtonTellsAStoppedOrAMemberCourse() {
        ViewRecorder.loginNewUser();
        // Course 103's button reads "课程已停售", and clicking it gives the same text as a toast.
        CourseDetailActivity stopped = open(103, "COURSE");
        TextView pay = stopped.findViewById(R.id.go_play);
        StandIn.await(() -> "课程已停售".equals(pay.getText().toString()));
        ViewRecorder.click(pay);
        assertEquals("课程已停售", ShadowToast.getTextOfLatestToast());
        // Destroys the stopped-course page before course 106 is opened.
        controller.pause().stop().destroy();

        // Course 106's button offers membership instead of a purchase.
        TextView member = open(106, "COURSE").findViewById(R.id.go_play);
        StandIn.await(() -> "会员课程，立即开通学习".equals(member.getText().toString()));
    }
}
