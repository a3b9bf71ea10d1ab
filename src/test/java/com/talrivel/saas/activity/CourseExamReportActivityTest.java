/*
 * Drives CourseExamReportActivity through to CourseDetailV2Activity under Robolectric. The test
 * waits for the report's score from StandIn's server and presses continue. It then checks that the
 * started intent carries the practised lesson's catalogId, and builds the detail screen from that
 * same intent. The detail controller is kept in a field so tearDown can pause, stop and destroy
 * it. The static isNewDetail flag that the test turns on is also reset there, so it does not carry
 * into later tests.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.ViewRecorder;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.v2.coursedetail.CourseDetailV2Activity;
import com.talrivel.saas.widget.SampleControlVideo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A chapter practice's result screen: "continue" goes back to the course at the practised lesson,
 * on the new detail screen when the app uses it, where the lesson resumes and a free course enrols.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseExamReportActivityTest {

    /**
     * Null until the test builds the detail screen; tearDown only tears it down when set, so a
     * test that fails earlier skips that step.
     */
    private ActivityController<CourseDetailV2Activity> detail;

    @After
    public void tearDown() {
        DemoApplication.isNewDetail = false;
        if (detail != null) {
            detail.pause().stop().destroy();
        }
    }

    @Test
    public void continueOpensTheNewDetailAtTheLesson() {
        StandIn.server();
        // Clears sticky events on the default bus so none posted in earlier tests reach these
        // screens.
        EventBus.getDefault().removeAllStickyEvents();
        Store.User user = ViewRecorder.loginNewUser();
        // Set before the report is built so that its continue button routes to
        // CourseDetailV2Activity, as the class-name assertion below expects.
        DemoApplication.isNewDetail = true;
        Intent intent = new Intent(RuntimeEnvironment.application, CourseExamReportActivity.class)
                .putExtra("examRecordId", "9001")
                .putExtra(Constant.COURSEID, 101)
                .putExtra(Constant.COURSE_TYPE_KEY, "COURSE")
                .putExtra(Constant.COURSE_NAME, "Python 入门（免费）")
                .putExtra("catalogId", 1011);
        CourseExamReportActivity report = Robolectric.buildActivity(CourseExamReportActivity.class, intent).setup().get();
        TextView score = report.findViewById(R.id.course_exam_report_score);
        // Waits until the score view reads 50, meaning the result for exam record 9001 has loaded,
        // before pressing continue.
        StandIn.await(() -> "50".equals(score.getText().toString()));

        ViewRecorder.click(report.findViewById(R.id.course_exam_report_continue));
        Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals(CourseDetailV2Activity.class.getName(), next.getComponent().getClassName());
        // The catalogId passed in (1011) must come through unchanged; 0 is the default, so a
        // dropped extra fails here.
        assertEquals(1011, next.getIntExtra("catalogId", 0));

        // Built from the captured intent, so the detail screen sees exactly the extras the report
        // put in.
        detail = Robolectric.buildActivity(CourseDetailV2Activity.class, next).setup();
        // the practised lesson resumes (course 101 is free)
        StandIn.await(() -> {
            SampleControlVideo video = detail.get().findViewById(R.id.coursePlayer);
            return video != null && video.getCurrentState() == SampleControlVideo.CURRENT_STATE_PLAYING;
        });
        TextView pay = detail.get().findViewById(R.id.coursePay);
        // A free course shows the enrol label on the pay button; clicking it must record COURSE
        // 101 as bought by this user in the store, which is polled because the result arrives
        // later.
        assertEquals("免费报名", pay.getText().toString());
        ViewRecorder.click(pay);
        StandIn.await(() -> StandIn.store().bought(user.id, "COURSE", 101));
    }
}
