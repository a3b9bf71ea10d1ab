/*
 * Drives SubmitOrderActivity under Robolectric against the store behind StandIn, once starting
 * from a course id and once from an existing order number. The first test seeds a coupon and reads
 * the priced screen. It then follows the coupon pick into OrderCouponActivity and back through
 * receiveResult, and the pay button into SureOrderActivity, where it checks the price carried in
 * the Intent. The second test seeds an order and a balance and checks the balance row and its
 * checkbox. Each later screen is built from the Intent the previous one started, so the steps only
 * work in this order.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.ViewRecorder;
import com.talrivel.saas.util.BundleFactory;
import com.talrivel.saas.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying a course as its detail page starts the order: the promotion and a coupon picked on the
 * coupon screen lower the price, the balance is too low, and the order, once the payment stand-in
 * answers, stays unpaid with the course still not bought.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {

    @Test
    public void theOrderIsPricedAndStaysUnpaid() {
        StandIn.server();
        Store.User user = ViewRecorder.loginNewUser();
        // The store is locked while its JSON data is changed, like the other writes and reads of
        // it in these tests.
        synchronized (StandIn.store()) {
            // Adds coupon 501 for the new user with status 1, so the screen's coupon row is later
            // expected to report one usable coupon.
            StandIn.store().data("me").getAsJsonArray("userCoupons").add(Json.obj("userId", user.id, "couponId", 501, "status", 1));
        }
        // The course id, course type, empty class id and order type start a fresh course order,
        // unlike the second test, which passes only an order number.
        Bundle extras = BundleFactory.builder().putData(Constant.COURSEID, 102).putData(Constant.COURSE_TYPE_KEY, "COURSE")
                .putData(Constant.CLASS_ID_KEY, "").putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).end();
        Intent start = new Intent(RuntimeEnvironment.application, SubmitOrderActivity.class).putExtras(extras);
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, start).setup().get();
        TextView pay = submit.findViewById(R.id.commodity_price_3);
        // The price text fills in asynchronously, so the test waits for the price after the
        // promotion; the coupon step later lowers it by 10 more, from 89.0 to 79.0.
        StandIn.await(() -> "89.0".equals(pay.getText().toString()));
        assertEquals("数据分析实战", submit.commodityName.getText().toString());
        assertEquals("限时立减10元", submit.hasActivity.getText().toString());
        assertEquals("1张可用", submit.hasCoupon.getText().toString());

        // No balance is seeded for this user, so the balance button only raises the low-balance
        // toast.
        ViewRecorder.click(submit.findViewById(R.id.pay_account_btn));
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());

        ViewRecorder.click(submit.findViewById(R.id.pay_coupon_btn));
        Intent coupons = shadowOf(submit).getNextStartedActivity();
        OrderCouponActivity pick = Robolectric.buildActivity(OrderCouponActivity.class, coupons).setup().get();
        RecyclerView list = pick.findViewById(R.id.mycoupon_recycler);
        // The RecyclerView has no real window, so it is measured and laid out by hand; without
        // this, findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        ViewRecorder.click(list.findViewHolderForAdapterPosition(0).itemView);
        // The picker sets result code 702 after a tap, and passing it back unchanged through
        // receiveResult delivers the chosen coupon to the submit screen.
        assertEquals(702, shadowOf(pick).getResultCode());
        shadowOf(submit).receiveResult(coupons, 702, shadowOf(pick).getResultIntent());
        StandIn.await(() -> "79.0".equals(pay.getText().toString()));
        assertEquals("新人专享券", submit.hasCoupon.getText().toString());

        ViewRecorder.click(submit.findViewById(R.id.pay_now_btn));
        // The next screen starts only after the order request completes, so the test waits for it
        // instead of reading it at once.
        StandIn.await(() -> shadowOf(submit).peekNextStartedActivity() != null);
        Intent next = shadowOf(submit).getNextStartedActivity();
        // The Intent carries the price after both discounts, 79.0, and a delta of 0 demands an
        // exact match.
        assertEquals(79.0, next.getDoubleExtra(Constant.ORDER_PRICE_KEY, 0), 0);
        SureOrderActivity sure = Robolectric.buildActivity(SureOrderActivity.class, next).setup().get();
        ViewRecorder.click(sure.findViewById(R.id.sure_order_pay));
        TextView state = sure.findViewById(R.id.sure_order_state);
        StandIn.await(() -> state.getText().toString().startsWith("订单未支付"));
        // The order stays unpaid, so the store must not record course 102 as bought by this user.
        assertFalse(StandIn.store().bought(user.id, "COURSE", 102));
    }

    @Test
    public void anUnpaidOrderCanBePaidFromTheBalance() {
        StandIn.server();
        Store.User user = ViewRecorder.loginNewUser();
        Store.Order order = new Store.Order();
        // The order number is the store's nextId prefixed with T.
        order.orderNo = "T" + StandIn.store().nextId();
        order.userId = user.id;
        order.price = 99;
        order.goods.add(new Store.Goods("COURSE", 102));
        synchronized (StandIn.store()) {
            StandIn.store().orders.add(order);
            // Balances are keyed by the user id as a string, and 120 is above the 99 price, so the
            // balance button is expected to tick its checkbox rather than show a toast.
            StandIn.store().data("money").getAsJsonObject("balances").addProperty(String.valueOf(user.id), 120);
        }
        // Only the order number is passed, so price and goods have to come from the seeded order.
        Intent start = new Intent(RuntimeEnvironment.application, SubmitOrderActivity.class).putExtra(Constant.ORDER_NUM_KEY, order.orderNo);
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, start).setup().get();
        StandIn.await(() -> "99.0".equals(((TextView) submit.findViewById(R.id.commodity_price_3)).getText().toString()));
        assertEquals("¥120.0", submit.payAccountBanlance.getText().toString());
        ViewRecorder.click(submit.findViewById(R.id.pay_account_btn));
        assertTrue(submit.payAccountCkb.isChecked());
    }
}
