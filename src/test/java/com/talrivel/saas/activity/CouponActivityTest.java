/*
 * Opens CouponActivity as user 1002 and reads the three pages of its coupon pager. The page helper
 * finds each page's coupon list; the test waits until every page has one and the lists have
 * loaded. It then checks that page 0 holds coupon 501, page 2 holds coupon 503 and page 1 is
 * empty.
 */
package com.talrivel.saas.activity;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.entity.CouponActivityEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My coupons as the personal page opens them: unused, used and expired pages.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Test
    public void couponsByState() {
        StandIn.server();
        // Logs user 1002 in through the store and keeps the token in DemoApplication.
        DemoApplication.userLoginToken = StandIn.store().login(StandIn.store().userById(1002));
        // The same id is written to preferences, which is where the app reads the current user id.
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, 1002);
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.coupon_pager);
        // Idling once lets the pager create and attach its page fragments before polling starts.
        shadowOf(Looper.getMainLooper()).idle();
        // each page's list is on the screen, then its coupons arrive
        StandIn.await(() -> page(pager, 0) != null && page(pager, 1) != null && page(pager, 2) != null
                && page(pager, 0).getData().size() == 1 && page(pager, 2).getData().size() == 1);
        // Pages 0, 1 and 2 hold the unused, used and expired coupons.
        BaseQuickAdapter unused = page(pager, 0);
        BaseQuickAdapter used = page(pager, 1);
        BaseQuickAdapter expired = page(pager, 2);
        assertEquals(501, ((CouponActivityEntity.EntityBean) unused.getItem(0)).getId());
        assertEquals(503, ((CouponActivityEntity.EntityBean) expired.getItem(0)).getId());
        assertEquals(0, used.getData().size());
    }

    /**
     * Asks the pager's adapter for the fragment at index and returns its mycoupon_recycler
     * adapter. It returns null while the fragment has no view or no such list, which is why the
     * waiting condition checks each page for null first.
     */
    private static BaseQuickAdapter page(ViewPager pager, int index) {
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        RecyclerView list = f.getView() == null ? null : f.getView().findViewById(R.id.mycoupon_recycler);
        return list == null ? null : (BaseQuickAdapter) list.getAdapter();
    }
}
