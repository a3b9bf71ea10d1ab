/*
 * Tests MeFragmentPresenter with a FakeView that copies each callback's data into fields, against
 * the server StandIn.server() starts. setUp creates and logs in a new user, so profile and coupon
 * requests act for that user. Several requests can go out together, and one StandIn.await waits
 * until all their fields are filled. The coupon test checks that a coupon can be taken once, that
 * a second take of it reports failure, and that the list no longer offers it afterwards.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.contract.MeFragmentContract;
import com.talrivel.saas.entity.BaseBean;
import com.talrivel.saas.entity.CouponActivityEntity;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.entity.UserUnreadMsgEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The personal page's presenter against the stand-in server: the profile with the shop's
 * switches, the promoter state, and taking coupons (one, then the same one again).
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentPresenterTest {

    private final FakeView view = new FakeView();
    private MeFragmentPresenter presenter;
    private Store.User user;

    @Before
    public void setUp() {
        StandIn.server();
        Context context = RuntimeEnvironment.application;
        user = new Store.User();
        // The nanosecond clock modulo 10^8 adds up to eight unpadded digits, so each run very
        // likely gets a new mobile.
        user.mobile = "137" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(user);
        // The token and the stored user id together make requests act as this user.
        DemoApplication.userLoginToken = StandIn.store().login(user);
        PreferencesUtils.putLong(context, Constant.USERIDKEY, user.id);
        presenter = new MeFragmentPresenter(context);
        presenter.attachView(view, context);
    }

    @Test
    public void profileAndShopSwitches() {
        // Three requests go out back to back; the single wait below needs all three fields set, so
        // it does not matter which answer comes first.
        presenter.getUserInfo();
        presenter.getShopSwitch();
        presenter.getIntegralName();
        StandIn.await(() -> view.profile != null && view.download != null && view.integralName != null);
        assertEquals(user.mobile, view.profile.getEntity().getMobile());
        assertEquals("ON", view.profile.getAgentSwitch());
        // showDownload is reduced to isShowDownload|isPhoneCall, so "true|1" means download is
        // shown and isPhoneCall is "1".
        assertEquals("true|1", view.download);
        assertEquals("学分", view.integralName);

        // not a promoter yet: the server says so
        presenter.checkAgentUser();
        // agent is set only by showCheckAgentSuccess; an entity of 0 is what the server returns
        // for a user who is not a promoter.
        StandIn.await(() -> view.agent != null);
        assertEquals(0, (int) view.agent.getEntity());
    }

    @Test
    public void takeACouponOnlyOnce() {
        presenter.getCouponList(String.valueOf(user.id));
        StandIn.await(() -> view.coupons != null);
        // the coupon whose time is over is not offered
        assertEquals(2, view.coupons.size());
        // The first offered coupon's id is kept so it can be taken twice and later shown to be
        // gone.
        String first = String.valueOf(view.coupons.get(0).getId());

        // takeAll is false; the fake records takeAll|success, so "false|true" is a successful
        // single take.
        presenter.takeCourseCoupon(String.valueOf(user.id), first, false);
        StandIn.await(() -> view.takeResults.size() == 1);
        assertEquals("false|true", view.takeResults.get(0));

        // Taking the same coupon again gives success false, recorded as "false|false"; the size
        // check makes the wait end on this second answer, not the first.
        presenter.takeCourseCoupon(String.valueOf(user.id), first, false);
        StandIn.await(() -> view.takeResults.size() == 2);
        assertEquals("false|false", view.takeResults.get(1));

        // Cleared so the wait ends only on the new list, which should now hold one coupon and not
        // the one taken.
        view.coupons = null;
        presenter.getCouponList(String.valueOf(user.id));
        StandIn.await(() -> view.coupons != null);
        assertEquals(1, view.coupons.size());
        assertFalse(first.equals(String.valueOf(view.coupons.get(0).getId())));
    }

    /**
     * Fields start null and are filled by the callbacks the tests wait on; takeResults keeps each
     * coupon answer in order. Errors, unread messages and loading states are ignored, so a failed
     * request leaves its field null.
     */
    static class FakeView implements MeFragmentContract.View {
        PublicEntity profile;
        String download;
        String integralName;
        BaseBean<Integer> agent;
        List<CouponActivityEntity.EntityBean> coupons;
        final List<String> takeResults = new ArrayList<>();

        @Override
        public void showCheckAgentSuccess(BaseBean<Integer> baseBean) {
            agent = baseBean;
        }

        @Override
        public void showCouponData(List<CouponActivityEntity.EntityBean> couponData) {
            coupons = couponData;
        }

        @Override
        public void takeCouponSuccess(boolean takeAll, boolean success) {
            takeResults.add(takeAll + "|" + success);
        }

        @Override
        public void showUserUnReadMsg(UserUnreadMsgEntity userUnreadMsgEntity) {
        }

        @Override
        public void showIntegralName(String integralName, boolean hasLive) {
            this.integralName = integralName;
        }

        @Override
        public void showDownload(boolean isShowDownload, String webUrl, String isPhoneCall, boolean hasLive) {
            download = isShowDownload + "|" + isPhoneCall;
        }

        @Override
        public void showDataSuccess(PublicEntity data) {
            profile = data;
        }

        @Override
        public void showDataError(String message) {
        }

        @Override
        public void showLoadingView() {
        }

        @Override
        public void showContentView() {
        }

        @Override
        public void showRetryView() {
        }

        @Override
        public void showEmptyView(String message) {
        }

        @Override
        public void applyResult() {
        }

        @Override
        public void setAdapter() {
        }
    }
}
