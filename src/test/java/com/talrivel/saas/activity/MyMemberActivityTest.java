/*
 * A Robolectric test of MyMemberActivity for a newly added user in the StandIn store. With no
 * orders, the state reads 您还不是会员. After a successful MEMBER order is added to the store directly,
 * a freshly built screen shows one purchase record and the renew label. Both screens are opened
 * with the same intent, which carries the name and head-url extras.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Store;

import static org.junit.Assert.assertEquals;

/**
 * My membership as the personal page opens it: not a member, then a paid yearly membership makes
 * the user one and shows in the purchase records.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMemberActivityTest {

    @Test
    public void membershipAndRecords() {
        StandIn.server();
        Store.User u = new Store.User();
        // The remainder keeps at most eight digits after "133"; for example, a nanoTime ending in
        // 123456789 gives 23456789 and the mobile "13323456789".
        u.mobile = "133" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(u);
        DemoApplication.userLoginToken = StandIn.store().login(u);
        // The stored user id must match the logged-in user, since the two are set separately.
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, u.id);
        Intent intent = new Intent(RuntimeEnvironment.application, MyMemberActivity.class)
                .putExtra(Constant.USER_NAME_KEY, "新同学")
                .putExtra(Constant.USER_HEAD_URL, "");

        MyMemberActivity activity = Robolectric.buildActivity(MyMemberActivity.class, intent).setup().get();
        // The state text arrives with a reply, so the test polls until it is non-empty before
        // comparing.
        StandIn.await(() -> activity.findViewById(R.id.my_member_state) != null
                && ((TextView) activity.findViewById(R.id.my_member_state)).getText().length() > 0);
        assertEquals("您还不是会员", ((TextView) activity.findViewById(R.id.my_member_state)).getText().toString());

        // a paid yearly membership (only test code marks an order paid)
        Store.Order o = new Store.Order();
        o.orderNo = "M" + System.nanoTime();
        o.userId = u.id;
        o.status = "SUCCESS";
        o.createTime = System.currentTimeMillis();
        o.goods.add(new Store.Goods("MEMBER", 2));
        synchronized (StandIn.store()) {
            StandIn.store().orders.add(o);
        }
        // A new screen is built so the membership and records are loaded again with the paid order
        // in place.
        MyMemberActivity again = Robolectric.buildActivity(MyMemberActivity.class, intent).setup().get();
        StandIn.await(() -> again.findViewById(R.id.my_member_records) != null
                && ((BaseQuickAdapter) ((RecyclerView) again.findViewById(R.id.my_member_records)).getAdapter()).getData().size() == 1
                && "续费会员".equals(((TextView) again.findViewById(R.id.my_member_open)).getText().toString()));
    }
}
