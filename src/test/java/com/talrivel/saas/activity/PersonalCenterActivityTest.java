/*
 * Opens PersonalCenterActivity for a newly logged-in user, passing a PublicEntity.EntityBean built
 * from JSON as the PERSONAL_INFO extra. It then checks two things. A birthday that is already set
 * blocks a second edit with a toast. Picking the second gender option in the pop-up is written to
 * the store and shown on screen.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.ViewRecorder;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile as the Me page opens it (PERSONAL_INFO): the birthday given is shown and cannot be
 * changed again; the gender is changed through the pop-up.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    @Test
    public void birthdayOnceAndGender() {
        StandIn.server();
        Store.User user = ViewRecorder.loginNewUser();
        user.birthday = "1998-04-12";
        // The JSON birthday carries a time part ("00:00:00"), while the wait below expects only
        // the date "1998-04-12" in the view. The store user is given the same date just above, so
        // both sources agree.
        PublicEntity.EntityBean info = new Gson().fromJson("{\"id\":" + user.id + ",\"birthday\":\"1998-04-12 00:00:00\",\"mobile\":\""
                + user.mobile + "\"}", PublicEntity.EntityBean.class);
        Intent intent = new Intent(RuntimeEnvironment.application, PersonalCenterActivity.class).putExtra(Constant.PERSONAL_INFO, info);
        PersonalCenterActivity profile = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
        // await the profile reply (nickname): a late one would reset the gender
        StandIn.await(() -> "测试用户".equals(((TextView) profile.findViewById(R.id.personal_user_nickname)).getText().toString())
                && "1998-04-12".equals(((TextView) profile.findViewById(R.id.tv_birthday)).getText().toString()));
        ViewRecorder.click(profile.findViewById(R.id.ll_birthday));
        assertEquals("生日不可二次修改", ShadowToast.getTextOfLatestToast());

        ViewRecorder.click(profile.findViewById(R.id.personal_sex_layout));
        // The gender pop-up is found through the application shadow's latest pop-up window, not
        // through the activity's views.
        PopupWindow pop = shadowOf(RuntimeEnvironment.application).getLatestPopupWindow();
        ViewRecorder.click(pop.getContentView().findViewById(R.id.pop_sex_2));
        // The wait reads the store first, so the shown text is checked only once the server side
        // holds gender 2.
        StandIn.await(() -> user.gender == 2);
        StandIn.await(() -> "女".equals(((TextView) profile.findViewById(R.id.personal_user_sex)).getText().toString()));
    }
}
