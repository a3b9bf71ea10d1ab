/*
 * A Robolectric test of OpenMemberActivity for a new user. It waits for two membership plans,
 * checks that open_now with no plan chosen only shows a toast, then chooses the plan at position
 * 1. The SubmitOrderActivity intent that follows must carry the member order type and member id 2.
 * Posting a Message whose what is 1104 on the default EventBus must then finish the activity.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;

import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.ViewRecorder;
import com.talrivel.saas.util.Constant;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening a membership: nothing chosen is refused; a chosen plan goes to the order screen; a paid
 * order's Message 1104 closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenMemberActivityTest {

    @Test
    public void aPlanMustBeChosen() {
        StandIn.server();
        ViewRecorder.loginNewUser();
        OpenMemberActivity activity = Robolectric.buildActivity(OpenMemberActivity.class).setup().get();
        // the plans replace the loading view when they arrive
        StandIn.await(() -> activity.findViewById(R.id.member_list_recyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.member_list_recyclerView)).getAdapter().getItemCount() == 2);
        RecyclerView list = activity.findViewById(R.id.member_list_recyclerView);

        // With no plan chosen, no screen is started; only the toast appears.
        ViewRecorder.click(activity.findViewById(R.id.open_now));
        assertEquals("请选择要开通的会员", ShadowToast.getTextOfLatestToast());

        list.measure(0, 0);
        // Layout is needed so the view holder at position 1 exists to be clicked.
        list.layout(0, 0, 1000, 2000);
        ViewRecorder.click(list.findViewHolderForAdapterPosition(1).itemView);
        ViewRecorder.click(activity.findViewById(R.id.open_now));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Constant.ORDER_MEMBER, next.getStringExtra(Constant.ORDER_TYPE_KEY));
        // Member id 2 comes from the plan chosen at position 1.
        assertEquals(2, next.getIntExtra(Constant.MEMBER_ID_KEY, 0));

        // A bare Message with what = 1104 is enough; the test adds no other fields.
        Message paid = new Message();
        paid.what = 1104;
        EventBus.getDefault().post(paid);
        assertTrue(activity.isFinishing());
    }
}
