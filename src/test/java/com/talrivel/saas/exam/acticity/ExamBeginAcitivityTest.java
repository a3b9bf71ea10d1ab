/*
 * Starts ExamBeginAcitivity in the two ways its callers do and follows what the store records.
 * setUp adds a fresh user, logs in and stores the id, so each test works on its own records. The
 * chapter test answers, runs the clock, collects and uncollects, submits and checks the report
 * intent. The search test opens a record the store lacks and expects a toast and an empty message
 * in place of the pager. Other tests in this package reuse currentPage and textShown.
 */
package com.talrivel.saas.exam.acticity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.exam.adapter.ExamQuestionPagerAdapter;
import com.talrivel.saas.exam.entity.CreateCustomExamEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;



import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.Json;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exam screen as its callers start it: a chapter quiz from course detail (answered, timed,
 * a question collected and uncollected, submitted, then the quiz result), and an exam from search
 * whose record the server does not have.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamBeginAcitivityTest {

    private Store.User user;

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        user = new Store.User();
        // nanoTime modulo 100000000 keeps the last eight digits or fewer. For example,
        // 1234567890123 gives 67890123, which makes 13567890123, and leading zeros are not padded.
        user.mobile = "135" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(user);
        DemoApplication.userLoginToken = StandIn.store().login(user);
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, user.id);
    }

    @Test
    public void chapterQuizFromCourseDetail() {
        Intent intent = new Intent(RuntimeEnvironment.application, ExamBeginAcitivity.class);
        // These are the extras course detail passes: course 101, catalog 10123, pack course 0 and
        // the Course flag.
        intent.putExtra(Constant.COURSEID, 101);
        intent.putExtra(Constant.CATALOG_ID, 10123);
        intent.putExtra(Constant.PACKCOURSE_ID, 0);
        intent.putExtra("Course", true);
        ExamBeginAcitivity activity = Robolectric.buildActivity(ExamBeginAcitivity.class, intent).setup().get();
        ViewPager pager = activity.examViewpager;
        StandIn.await(() -> pager.getAdapter() != null && currentPage(pager) != null);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("2.3 本章测试", ((TextView) activity.findViewById(R.id.exam_titleName)).getText().toString());

        // the first question is answered with its second option (B), which the server keeps
        RecyclerView options = currentPage(pager).findViewById(R.id.exam_option_recyclerView);
        // Option rows are laid out after the page shows, so the holder for position 1, the second
        // option, is awaited.
        StandIn.await(() -> options.findViewHolderForAdapterPosition(1) != null);
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        JsonObject record = lastRecord();
        // lastRecord is read once, and the wait then polls that object until the first question's
        // userAnswer is B.
        StandIn.await(() -> "B".equals(Json.str(Json.list(record, "questions").get(0).getAsJsonObject(), "userAnswer", "")));
        // a single choice in exam mode moves on to the next question
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, pager.getCurrentItem());

        // the clock counts the time used (no time limit on a chapter quiz)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 0.4 s and then 2 s of looper time, 2.4 s in all, show as 00:02, because only whole
        // seconds are shown.
        assertEquals("00:02", ((TextView) activity.findViewById(R.id.exam_answer_time)).getText().toString());

        // collecting the second question, then taking it back
        activity.findViewById(R.id.exam_question_collection).performClick();
        StandIn.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Each toast is awaited, and the looper is then idled so the next tap on the same button
        // is not dropped by the click guard.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.exam_question_collection).performClick();
        StandIn.await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.exam_put_question).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.talrivel.saas.activity.CourseExamReportActivity", report.getComponent().getClassName());
        assertEquals(Json.str(record, "id", ""), report.getStringExtra("examRecordId"));
        // examRecordId is the store record's id as a string, and scorePercent arrives as the
        // string 60, while the course id stays an int.
        assertEquals("60", report.getStringExtra("scorePercent"));
        assertEquals(101, report.getIntExtra(Constant.COURSEID, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void examWithoutQuestionsFromSearch() {
        Activity search = Robolectric.buildActivity(Activity.class).setup().get();
        // Record 999999 is one the store does not hold, built the way search passes its entity.
        CreateCustomExamEntity.EntityBean exam = new Gson().fromJson("{\"examRecordId\":999999,\"examName\":\"已删除的试卷\"}",
                CreateCustomExamEntity.EntityBean.class);
        ExamBeginAcitivity.start(search, exam);
        Intent intent = shadowOf(search).getNextStartedActivity();
        ExamBeginAcitivity activity = Robolectric.buildActivity(ExamBeginAcitivity.class, intent).setup().get();
        StandIn.await(() -> "考试不存在".equals(ShadowToast.getTextOfLatestToast()));
        View content = activity.findViewById(R.id.exam_viewpager);
        assertTrue(content == null || !content.isShown());
        assertTrue(textShown(activity.getWindow().getDecorView(), "没有对应的课题数据,请稍后再来"));
    }

    /**
     * View of the fragment at the current item, or null while that fragment or its view does not
     * exist yet. The adapter must be an ExamQuestionPagerAdapter.
     */
    static View currentPage(ViewPager pager) {
        ExamQuestionPagerAdapter adapter = (ExamQuestionPagerAdapter) pager.getAdapter();
        return adapter.getFragment(pager.getCurrentItem()) == null ? null : adapter.getFragment(pager.getCurrentItem()).getView();
    }

    /**
     * Last record of this test's user in store order, or null if there is none. With a fresh user
     * for each test, this is the record the exam screen made.
     */
    JsonObject lastRecord() {
        JsonObject last = null;
        for (JsonElement e : Json.list(StandIn.store().data("exam"), "records")) {
            if (Json.num(e.getAsJsonObject(), "userId", 0) == user.id) {
                last = e.getAsJsonObject();
            }
        }
        return last;
    }

    /**
     * Like a text search, but only a view whose isShown is true counts: it must be visible, have
     * every ancestor visible and be attached to a window.
     */
    static boolean textShown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (textShown(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
