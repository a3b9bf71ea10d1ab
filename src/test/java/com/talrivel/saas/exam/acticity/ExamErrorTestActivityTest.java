/*
 * Opens ExamErrorTestActivity for subject 11 as a fresh user who has question 109 wrong once in
 * the store's errors. Tapping error_high_frequency then only gives the 暂无高频错题 toast. Tapping
 * error_sort starts the exam screen named for answer order, and its intent is caught with
 * ExamPracticeScreensTest.started.
 */
package com.talrivel.saas.exam.acticity;

import android.content.Intent;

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

/**
 * Wrong-question practice as the error book starts it: in answer order it opens the exam screen
 * with the server's exam; high-frequency errors need a question answered wrong twice.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamErrorTestActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        Store.User user = new Store.User();
        user.mobile = "129" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(user);
        DemoApplication.userLoginToken = StandIn.store().login(user);
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, user.id);
        // A count of 1 is below the two wrong answers that high-frequency practice needs. So that
        // list is empty, while answer-order practice still has this one question.
        ExamRoutes.data(StandIn.store()).getAsJsonArray("errors").add(Json.obj("userId", user.id, "questionId", 109, "count", 1,
                "firstTime", 1000, "lastTime", 1000));
    }

    @Test
    public void practiseInAnswerOrder() {
        // The subject id goes in as the string 11.
        Intent intent = new Intent(RuntimeEnvironment.application, ExamErrorTestActivity.class).putExtra("subjectId", "11");
        ExamErrorTestActivity activity = Robolectric.buildActivity(ExamErrorTestActivity.class, intent).setup().get();
        activity.findViewById(R.id.error_high_frequency).performClick();
        StandIn.await(() -> "暂无高频错题".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.error_sort).performClick();
        Intent exam = ExamPracticeScreensTest.started(activity);
        assertEquals("错题练习（答题顺序）", exam.getStringExtra(ExamBeginAcitivity.EXAM_NAME));
    }
}
