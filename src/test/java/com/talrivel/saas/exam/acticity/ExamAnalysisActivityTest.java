/*
 * Drives ExamAnalysisActivity against the exam data in StandIn.store(). setUp logs in user 1001,
 * stores that id and picks the user's latest record for paper 501 by createTime. One test checks
 * the score text and the switch from all 8 questions to the single wrong one and its right answer.
 * It then checks that a correction report is refused while empty and stored once filled in. The
 * other test checks that switching back before the wrong-only page arrives keeps all 8.
 */
package com.talrivel.saas.exam.acticity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrivel.saas.Debounce;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;



import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.ExamRoutes;
import standin.server.Json;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reviewing a submitted paper as the exam screen opens it after submitting: the score, all answers
 * or only the wrong ones, then reporting an error in a question.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamAnalysisActivityTest {

    /**
     * Id of the record the screen opens, chosen in setUp. It stays 0 if no record matches.
     */
    private long recordId;

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        Store.User lin = StandIn.store().userById(1001);
        DemoApplication.userLoginToken = StandIn.store().login(lin);
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, lin.id);
        // the seed's later paper of 林同学: only question 103 is wrong
        long latest = 0;
        // Keeps the match with the greatest createTime. On a tie, the first one found stays.
        for (JsonElement e : Json.list(ExamRoutes.data(StandIn.store()), "records")) {
            JsonObject r = e.getAsJsonObject();
            if (Json.num(r, "userId", 0) == 1001 && Json.num(r, "paperId", 0) == 501 && Json.num(r, "createTime", 0) > latest) {
                latest = Json.num(r, "createTime", 0);
                recordId = Json.num(r, "id", 0);
            }
        }
    }

    private ExamAnalysisActivity open() {
        // The long id is narrowed to an int for the extra.
        Intent intent = new Intent(RuntimeEnvironment.application, ExamAnalysisActivity.class)
                .putExtra(ExamAnalysisActivity.EXAM_RECORD_ID, (int) recordId);
        return Robolectric.buildActivity(ExamAnalysisActivity.class, intent).setup().get();
    }

    @Test
    public void reviewAndReportAWrongQuestion() {
        ExamAnalysisActivity activity = open();
        ViewPager pager = activity.analysisViewpager;
        TextView report = activity.findViewById(R.id.analysis_to_report_tv);
        // The adapter and the score text both arrive asynchronously, so both are awaited before
        // the pages are counted.
        StandIn.await(() -> pager.getAdapter() != null && "得分 16".equals(report.getText().toString()));
        assertEquals(8, pager.getAdapter().getCount());

        // After this tap only the one wrong question is paged, and the button then offers 查看全部.
        activity.findViewById(R.id.exam_bottom_eval).performClick();
        StandIn.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        assertEquals("查看全部", ((TextView) activity.findViewById(R.id.exam_bottom_eval)).getText().toString());
        // The page's fragment view can lag behind the new adapter, so currentPage is awaited
        // first.
        StandIn.await(() -> ExamBeginAcitivityTest.currentPage(pager) != null);
        assertEquals("B", ((TextView) ExamBeginAcitivityTest.currentPage(pager).findViewById(R.id.exam_right_answer)).getText().toString());

        activity.findViewById(R.id.analysis_question_correction).performClick();
        Intent correction = shadowOf(activity).getNextStartedActivity();
        // The correction screen gets the wrong question's id, 103, and is then built from that
        // same intent.
        assertEquals(103, correction.getIntExtra(ErrorCorrectionActivity.QUESTION_ID, 0));
        ErrorCorrectionActivity report103 = Robolectric.buildActivity(ErrorCorrectionActivity.class, correction).setup().get();
        report103.findViewById(R.id.put_error_question_btn).performClick();
        assertEquals("请描述试题的错误", ShadowToast.getTextOfLatestToast());
        // An empty description gives a toast and keeps the screen open.
        assertFalse(report103.isFinishing());

        ((EditText) report103.findViewById(R.id.error_correction_describe)).setText("解析里少了一句");
        ((EditText) report103.findViewById(R.id.error_correction_userNum)).setText("13800000001");
        // Idling the main looper lets the click guard's posted runnable turn the guard back on.
        // Otherwise the second tap on the same button could be ignored.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        report103.findViewById(R.id.put_error_question_btn).performClick();
        StandIn.await(report103::isFinishing);
        // The sent report is looked up in the store's exam corrections by its description.
        JsonObject sent = Json.find(Json.list(StandIn.store().data("exam"), "corrections"), "describe", "解析里少了一句");
        assertEquals(103, Json.num(sent, "questionId", 0));
        assertEquals("13800000001", Json.str(sent, "userNum", ""));
    }

    @Test
    public void switchingBackBeforeTheWrongOnesArriveShowsAllAgain() {
        ExamAnalysisActivity activity = open();
        ViewPager pager = activity.analysisViewpager;
        StandIn.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 8);

        // 只看错题, then 查看全部 while the wrong-only page is still on its way: that page is dropped
        Debounce.reset();
        activity.findViewById(R.id.exam_bottom_eval).performClick();
        Debounce.reset();
        activity.findViewById(R.id.exam_bottom_eval).performClick();
        StandIn.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 8);
        assertEquals("只看错题", ((TextView) activity.findViewById(R.id.exam_bottom_eval)).getText().toString());
    }
}
