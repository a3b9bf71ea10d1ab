/*
 * Starts RechargeActivity with a price of 100.0 for a new user who holds a coupon, and follows the
 * WeChat pay path to SureOrderActivity. It checks the user's balance in the "money" data before
 * and after MoneyRoutes.markPaid changes the order. The order number travels only in the Intent
 * extra, so markPaid is given exactly the number the recharge screen put there.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.ViewRecorder;
import com.talrivel.saas.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Json;
import standin.server.MoneyRoutes;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recharging the balance as the web page's amount picker starts it: the order is made, the payment
 * stand-in answers unpaid and the balance stays; once test code sets the order paid, it is added.
 * A recharge takes no coupon: the coupon row opens no picker even when the user holds one.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void aRechargeStaysUnpaidUntilTheOrderIsPaid() {
        StandIn.server();
        Store.User user = ViewRecorder.loginNewUser();
        synchronized (StandIn.store()) {
            // A status 1 coupon is seeded so the coupon click below has something it could offer,
            // yet it must still start nothing.
            StandIn.store().data("me").getAsJsonArray("userCoupons").add(Json.obj("userId", user.id, "couponId", 502, "status", 1));
        }
        Intent start = new Intent(RuntimeEnvironment.application, RechargeActivity.class).putExtra(Constant.RECHARGE_PRICE, 100.0);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, start).setup().get();
        TextView price = recharge.findViewById(R.id.commodity_price_3);
        StandIn.await(() -> "100.0".equals(price.getText().toString()));
        ViewRecorder.click(recharge.findViewById(R.id.pay_coupon_btn));
        assertNull(shadowOf(recharge).getNextStartedActivity());

        // WeChat is chosen before paying, and the SureOrderActivity Intent reports it as
        // Constant.WEIXIN_TYPE.
        ViewRecorder.click(recharge.findViewById(R.id.pay_wechat_btn));
        ViewRecorder.click(recharge.findViewById(R.id.pay_now_btn));
        // peek leaves the Intent queued, so getNextStartedActivity can still take it on the
        // following line.
        StandIn.await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent next = shadowOf(recharge).getNextStartedActivity();
        assertEquals(SureOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Constant.WEIXIN_TYPE, next.getStringExtra(Constant.PAY_TYPE));
        assertEquals(Constant.ORDER_ACCOUNT_TYPE, next.getStringExtra(Constant.ORDER_TYPE_KEY));
        String orderNo = next.getStringExtra(Constant.ORDER_NUM_KEY);

        SureOrderActivity sure = Robolectric.buildActivity(SureOrderActivity.class, next).setup().get();
        TextView state = sure.findViewById(R.id.sure_order_state);
        // Each click on the pay button asks for the order's state again. Before markPaid the
        // answer starts with the unpaid text and the balance stays at 0.0.
        ViewRecorder.click(sure.findViewById(R.id.sure_order_pay));
        StandIn.await(() -> state.getText().toString().startsWith("订单未支付"));
        assertEquals(0.0, balance(user), 0);

        // Marks the order paid directly in the store, so the next click sees success and the 100.0
        // is credited.
        MoneyRoutes.markPaid(StandIn.store(), orderNo);
        ViewRecorder.click(sure.findViewById(R.id.sure_order_pay));
        StandIn.await(() -> "支付成功".equals(state.getText().toString()));
        assertEquals(100.0, balance(user), 0);
    }

    /**
     * Reads the user's balance from the store, counting a user with no entry yet as 0.
     */
    private static double balance(Store.User user) {
        JsonObject balances = StandIn.store().data("money").getAsJsonObject("balances");
        String id = String.valueOf(user.id);
        return balances.has(id) ? balances.get(id).getAsDouble() : 0;
    }
}
