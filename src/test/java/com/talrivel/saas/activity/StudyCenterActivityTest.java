/*
 * Opens StudyCenterActivity as two different users and checks how the statistics reply is shown.
 * User 1001, taken from the store by id, gets hour 2, minute 3, the rank image instead of the rank
 * text, and a visible back button. A new user given ranking 150 in the "me" data's studyStats gets
 * the text "99+" and no image. For that user, the data-rule button opens a DataRuleDialog.
 */
package com.talrivel.saas.activity;

import android.view.View;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.ViewRecorder;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.widget.DataRuleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Json;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The study centre as "my courses" on the personal page opens it: the statistics (rank 2 shows
 * its image, the total time), the back button, and the user's courses.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyCenterActivityTest {

    @Test
    public void statisticsAndCourses() {
        StandIn.server();
        // Logs in user 1001 from the store and stores its id, so the screen asks for that user's
        // statistics.
        DemoApplication.userLoginToken = StandIn.store().login(StandIn.store().userById(1001));
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, 1001);
        StudyCenterActivity activity = Robolectric.buildActivity(StudyCenterActivity.class).setup().get();
        // The null check keeps the wait going until the stats views can be found; the time is
        // shown as separate hour and minute fields.
        StandIn.await(() -> activity.findViewById(R.id.study_center_hour) != null
                && "2".equals(((TextView) activity.findViewById(R.id.study_center_hour)).getText().toString()));
        assertEquals("3", ((TextView) activity.findViewById(R.id.study_center_min)).getText().toString());
        // For this user's rank the image is shown and the rank text is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.study_center_rank_image).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.study_center_rank).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.study_center_back).getVisibility());
    }

    @Test
    public void aRankOver99AndTheDataRules() {
        StandIn.server();
        Store.User user = ViewRecorder.loginNewUser();
        synchronized (StandIn.store()) {
            // Statistics are keyed by the user id as a string, and only ranking is given.
            StandIn.store().data("me").getAsJsonObject("studyStats").add(String.valueOf(user.id), Json.obj("ranking", 150));
        }
        StudyCenterActivity activity = Robolectric.buildActivity(StudyCenterActivity.class).setup().get();
        // A ranking above 99, here 150, is shown as 99+.
        StandIn.await(() -> activity.findViewById(R.id.study_center_rank) != null
                && "99+".equals(((TextView) activity.findViewById(R.id.study_center_rank)).getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.study_center_rank_image).getVisibility());
        ViewRecorder.click(activity.findViewById(R.id.study_center_data_rule));
        // The dialog is found by its tag and must be a DataRuleDialog.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("DataRuleDialog") instanceof DataRuleDialog);
    }
}
