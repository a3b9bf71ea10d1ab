package com.talrivel.saas.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.activity.CouponActivity;
import com.talrivel.saas.entity.CouponActivityEntity;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.widget.TakeCouponDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal page (MY tab): the profile, the coupon pop-up at most once a day, a row that
 * opens its screen, and the logged-out event.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void profileCouponsAndRows() {
        StandIn.server();
        Store.User u = new Store.User();
        u.mobile = "132" + System.nanoTime() % 100000000L;
        u.nickname = "新同学";
        StandIn.store().addUser(u);
        DemoApplication.userLoginToken = StandIn.store().login(u);
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, u.id);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CountingMeFragment fragment = new CountingMeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        StandIn.await(() -> fragment.getView().findViewById(R.id.me_nickName) != null
                && "新同学".equals(((TextView) fragment.getView().findViewById(R.id.me_nickName)).getText().toString()));
        // the coupons the user may take pop up once
        StandIn.await(() -> host.getSupportFragmentManager().findFragmentByTag("TakeCouponDialog") != null);
        TakeCouponDialog dialog = (TakeCouponDialog) host.getSupportFragmentManager().findFragmentByTag("TakeCouponDialog");
        RecyclerView coupons = dialog.getView().findViewById(R.id.take_coupon_list);
        assertEquals(2, coupons.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getView().findViewById(R.id.take_coupon_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // asked again within a day: the coupons come back, but no pop-up, and the day still
        // counts from the pop-up
        long shownAt = PreferencesUtils.getLong(RuntimeEnvironment.application, "currentTime");
        int replies = fragment.couponReplies;
        TextView nickName = fragment.getView().findViewById(R.id.me_nickName);
        nickName.setText("");
        fragment.onHiddenChanged(false);
        // the profile has arrived too (a late reply would undo the logout below)
        StandIn.await(() -> fragment.couponReplies > replies && "新同学".equals(nickName.getText().toString()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("TakeCouponDialog"));
        assertEquals(shownAt, PreferencesUtils.getLong(RuntimeEnvironment.application, "currentTime"));

        fragment.onViewClicked(fragment.getView().findViewById(R.id.me_my_ticket));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), next.getComponent().getClassName());

        // logged out: the session ends and the logged-out event arrives
        StandIn.store().logout(DemoApplication.userLoginToken);
        DemoApplication.userLoginToken = null;
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, Constant.USERDEFAULTID);
        Message message = Message.obtain();
        message.what = 27;
        message.arg1 = 28;
        EventBus.getDefault().postSticky(message);
        StandIn.await(() -> "未登录".equals(nickName.getText().toString()));
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The MY tab, counting the coupon replies that it is handed. */
    public static class CountingMeFragment extends MeFragment {
        volatile int couponReplies;

        @Override
        public void showCouponData(List<CouponActivityEntity.EntityBean> couponData) {
            super.showCouponData(couponData);
            couponReplies++;
        }
    }
}
