/*
 * Covers the practice screens reached from the dashboard, each built by Robolectric for a fresh
 * user whose exam subject in the store is 11. Most tests tap a list row with click, which waits
 * for that row to exist, then catch the exam screen's intent with started and check its name or
 * record. The free-paper tests go through BeginExamDialog, found by its beginExam tag, where the
 * number of questions on offer decides which sizes can be chosen. Other test classes in this
 * package reuse click and started.
 */
package com.talrivel.saas.exam.acticity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.exam.view.BeginExamDialog;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;

import standin.server.ExamRoutes;
import standin.server.Json;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The practice entries as the dashboard starts them: each lists what its name says from the
 * server and starts the exam screen with the exam the server made.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamPracticeScreensTest {

    private Store.User user;

    @Before
    public void setUp() {
        StandIn.server();
        user = new Store.User();
        user.mobile = "133" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(user);
        DemoApplication.userLoginToken = StandIn.store().login(user);
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, user.id);
        // the user's exam subject: 编程语言
        StandIn.store().data("exam").getAsJsonObject("userSubjects").addProperty(String.valueOf(user.id), 11);
    }

    @Test
    public void realPapers() {
        ExamRealTopicTestActivity activity = Robolectric.buildActivity(ExamRealTopicTestActivity.class).setup().get();
        // Row 0 is a paper the user may take, so the tap starts the exam screen with that paper's
        // name.
        click(activity, 0);
        Intent exam = started(activity);
        assertEquals(ExamBeginAcitivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("Python 基础真题（一）", exam.getStringExtra(ExamBeginAcitivity.EXAM_NAME));
        // the second paper is sold and not bought
        click(activity, 1);
        // Row 1 starts nothing, and only the sign-up toast comes.
        StandIn.await(() -> "还未报名，进入考试需要先报名".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void testSitesThroughTheBeginDialog() {
        Activity dashboard = Robolectric.buildActivity(Activity.class).setup().get();
        // ExamPracticeActivity.start runs from a bare Activity, so its intent for subject 11 can
        // be replayed to build the screen.
        ExamPracticeActivity.start(dashboard, "11");
        ExamPracticeActivity activity = Robolectric.buildActivity(ExamPracticeActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        click(activity, 0);
        BeginExamDialog dialog = (BeginExamDialog) activity.getSupportFragmentManager().findFragmentByTag("beginExam");
        // The dialog is a fragment under the tag beginExam, and its view exists only after the
        // fragment is created, hence the wait.
        StandIn.await(() -> dialog.getView() != null);
        // 变量与类型 has 5 questions: 60 cannot be chosen
        assertFalse(dialog.getView().findViewById(R.id.exam_with_60).isEnabled());
        assertEquals("当前选择试题量为：5道", ((TextView) dialog.getView().findViewById(R.id.exam_number)).getText().toString());
        dialog.getView().findViewById(R.id.exam_mode_begin).performClick();
        Intent exam = started(activity);
        assertEquals("变量与类型", exam.getStringExtra(ExamBeginAcitivity.EXAM_NAME));
    }

    @Test
    public void freePaper() {
        Intent intent = new Intent(RuntimeEnvironment.application, ExamFreeTestPaperActivity.class).putExtra("custom", "12");
        ExamFreeTestPaperActivity activity = Robolectric.buildActivity(ExamFreeTestPaperActivity.class, intent).setup().get();
        activity.findViewById(R.id.exam_free_begin).performClick();
        // exam_free_begin shows the dialog through a fragment transaction, and idling the main
        // looper lets that transaction run before the tag lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BeginExamDialog dialog = (BeginExamDialog) activity.getSupportFragmentManager().findFragmentByTag("beginExam");
        StandIn.await(() -> dialog.getView() != null);
        ((RadioButton) dialog.getView().findViewById(R.id.exam_with_all)).setChecked(true);
        // With exam_with_all checked and custom 12, the record made must hold 12 questions.
        dialog.getView().findViewById(R.id.exam_mode_begin).performClick();
        Intent exam = started(activity);
        assertEquals("智能组卷", exam.getStringExtra(ExamBeginAcitivity.EXAM_NAME));
        int recordId = exam.getIntExtra(ExamBeginAcitivity.EXAM_RECORD_ID, 0);
        // The record is found in the store by the int id taken from the intent.
        assertEquals(12, Json.list(Json.find(Json.list(StandIn.store().data("exam"), "records"), "id", recordId), "questions").size());
    }

    @Test
    public void sixtyOnlyWithSixtyQuestions() {
        // custom is the number of questions on offer: 60 enables the 60 option and 59 does not, so
        // the bound is exactly 60.
        assertTrue(beginDialog("60").getView().findViewById(R.id.exam_with_60).isEnabled());
        assertFalse(beginDialog("59").getView().findViewById(R.id.exam_with_60).isEnabled());
        // 30 can always be chosen: fewer questions give all of them
        assertTrue(beginDialog("12").getView().findViewById(R.id.exam_with_30).isEnabled());
    }

    /**
     * Builds a new free-paper screen for the given custom value, opens its begin dialog and waits
     * for the dialog's view.
     */
    static BeginExamDialog beginDialog(String custom) {
        Intent intent = new Intent(RuntimeEnvironment.application, ExamFreeTestPaperActivity.class).putExtra("custom", custom);
        ExamFreeTestPaperActivity activity = Robolectric.buildActivity(ExamFreeTestPaperActivity.class, intent).setup().get();
        activity.findViewById(R.id.exam_free_begin).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BeginExamDialog dialog = (BeginExamDialog) activity.getSupportFragmentManager().findFragmentByTag("beginExam");
        StandIn.await(() -> dialog.getView() != null);
        return dialog;
    }

    @Test
    public void collectionAndAnEmptyErrorBook() {
        // Question 106 is put in this user's collections before the screen loads.
        StandIn.store().data("exam").getAsJsonArray("collections").add(Json.obj("userId", user.id, "questionId", 106));
        Intent intent = new Intent(RuntimeEnvironment.application, ErrorAndCollectionActivity.class)
                .putExtra("collection", true).putExtra("lastSelectSubjectIds", "11");
        ErrorAndCollectionActivity activity = Robolectric.buildActivity(ErrorAndCollectionActivity.class, intent).setup().get();
        click(activity, 0);
        // The header counts the single collected question, and row 0 starts practice named 流程控制
        // 收藏练习.
        assertEquals("共收藏1道题", ((TextView) activity.findViewById(R.id.exam_list_header)).getText().toString());
        assertEquals("流程控制 收藏练习", started(activity).getStringExtra(ExamBeginAcitivity.EXAM_NAME));

        // Without the collection extra, the same screen shows the error book. It is empty for this
        // fresh user, so only its empty message is awaited.
        intent = new Intent(RuntimeEnvironment.application, ErrorAndCollectionActivity.class).putExtra("lastSelectSubjectIds", "11");
        ErrorAndCollectionActivity errors = Robolectric.buildActivity(ErrorAndCollectionActivity.class, intent).setup().get();
        StandIn.await(() -> ExamBeginAcitivityTest.textShown(errors.getWindow().getDecorView(), "还没有错题，继续保持"));
    }

    @Test
    public void historyOpensTheAnalysisOrGoesOn() {
        // Two records get fresh ids from the store: one submitted (status 2, createTime 1000) and
        // one still open (status 1, createTime 2000).
        long submitted = StandIn.store().nextId();
        long open = StandIn.store().nextId();
        JsonArray records = ExamRoutes.data(StandIn.store()).getAsJsonArray("records");
        records.add(Json.obj("id", submitted, "userId", user.id, "type", "PAPER", "name", "Python 基础真题（一）", "mode", 1,
                "status", 2, "score", 2, "totalScore", 4, "createTime", 1000, "questions", new JsonArray()));
        records.add(Json.obj("id", open, "userId", user.id, "type", "FREE", "name", "智能组卷", "mode", 2,
                "status", 1, "score", 0, "totalScore", 4, "createTime", 2000, "questions", new JsonArray()));
        ExamMyHistoryActivity activity = Robolectric.buildActivity(ExamMyHistoryActivity.class).setup().get();
        // newest first: the open one goes on, the submitted one shows its analysis
        click(activity, 0);
        Intent goOn = started(activity);
        assertEquals(ExamBeginAcitivity.class.getName(), goOn.getComponent().getClassName());
        assertEquals((int) open, goOn.getIntExtra(ExamBeginAcitivity.EXAM_RECORD_ID, 0));
        // Row 1 is the submitted record, and it opens ExamAnalysisActivity with its id.
        click(activity, 1);
        Intent analysis = started(activity);
        assertEquals(ExamAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals((int) submitted, analysis.getIntExtra(ExamAnalysisActivity.EXAM_RECORD_ID, 0));
        RecyclerView list = activity.findViewById(R.id.exam_list_view);
        // A score of 2 out of a total of 4 shows as 得分 2/4 in row 1's state text.
        assertEquals("得分 2/4", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.exam_history_state)).getText().toString());
    }

    /** Taps a row of the screen's list once it is loaded (while loading, the list is out of the screen). */
    static void click(Activity activity, int position) {
        // The wait needs the list in the screen, an adapter on it and a holder bound at the
        // position. Rows that are not laid out have no holder.
        StandIn.await(() -> {
            RecyclerView list = activity.findViewById(R.id.exam_list_view);
            return list != null && list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null;
        });
        View item = ((RecyclerView) activity.findViewById(R.id.exam_list_view)).findViewHolderForAdapterPosition(position).itemView;
        item.performClick();
        // Any work the click posted runs here, before the caller checks anything.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Waits for a started activity, then takes that intent off the shadow's queue, so a further
     * call sees only a later start.
     */
    static Intent started(Activity activity) {
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
