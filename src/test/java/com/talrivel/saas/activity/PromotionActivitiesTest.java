/*
 * Tests the promoter screens against the StandIn store, with a new user logged in by setUp for
 * every test. Tests that need a promoter call promoter() first. It marks the user an agent and
 * seeds the "promotion" data with one WeChat account and two unsettled incomes totalling 30.0;
 * some tests then add more incomes. Each screen is built with Robolectric, and StandIn.await holds
 * the test until server replies reach the views. The Intent one screen starts is handed to the
 * next screen's build, so a single test follows cash-out through to the settlement detail.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.ViewRecorder;
import com.talrivel.saas.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The promoter screens as Me, the promotion centre and each other start them: applying, choosing
 * the payout account, cashing out to it and the settlement history.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionActivitiesTest {

    /**
     * The user logged in for the current test; promoter() and every seeded row take their userId
     * from its id.
     */
    private Store.User user;

    @Before
    public void setUp() {
        StandIn.server();
        user = ViewRecorder.loginNewUser();
    }

    /** Makes the user a promoter with a WeChat account and two incomes not settled (12.5 + 17.5). */
    private void promoter() {
        // Every edit these tests make to the store's data is done inside a block synchronized on
        // the store itself.
        synchronized (StandIn.store()) {
            user.agentUser = true;
            com.google.gson.JsonObject data = StandIn.store().data("promotion");
            // The account id is 900 plus the user id, so it differs per user. accountType 2 is the
            // value the cash-out test later expects as Constant.ACCOUNT_TYPE after the WeChat
            // button.
            data.getAsJsonArray("accounts").add(Json.obj("id", 900 + user.id, "userId", user.id, "accountType", 2, "account", "wx_" + user.id));
            // settlementId 0 marks an income that is not yet settled. These two (12.5 + 17.5 =
            // 30.0) are what the screens show as available, while theIncomeTotals adds one with
            // settlementId 5 that counts only as settled.
            data.getAsJsonArray("incomes").add(Json.obj("id", 1, "userId", user.id, "kind", "AGENT", "title", "推广订单", "createTime", "2024-07-01 10:00:00", "price", 12.5, "settlementId", 0));
            data.getAsJsonArray("incomes").add(Json.obj("id", 2, "userId", user.id, "kind", "AGENT", "title", "推广订单", "createTime", "2024-07-02 10:00:00", "price", 17.5, "settlementId", 0));
        }
    }

    @Test
    public void applyingOnce() {
        // No promoter() call here: the user starts as a plain user applying for the first time.
        PrePromotionCenterActivity apply = Robolectric.buildActivity(PrePromotionCenterActivity.class).setup().get();
        // the count fills the empty text when it arrives
        StandIn.await(() -> ((TextView) apply.findViewById(R.id.regesit_count)).length() > 0);
        // The count must parse as a positive integer; any non-numeric text would make parseInt
        // throw and fail the test.
        assertTrue(Integer.parseInt(((TextView) apply.findViewById(R.id.regesit_count)).getText().toString()) > 0);
        ViewRecorder.click(apply.findViewById(R.id.regesit_imeadtly));
        // A successful application finishes the screen, so the toast is read only after that.
        StandIn.await(apply::isFinishing);
        assertEquals("申请推广员成功，请耐心等待", ShadowToast.getTextOfLatestToast());

        // A second screen for the same user: the click now gets the pending-review toast instead,
        // so the application is taken only once.
        PrePromotionCenterActivity again = Robolectric.buildActivity(PrePromotionCenterActivity.class).setup().get();
        // Waits until the button can be found before clicking it.
        StandIn.await(() -> again.findViewById(R.id.regesit_imeadtly) != null);
        ViewRecorder.click(again.findViewById(R.id.regesit_imeadtly));
        StandIn.await(() -> "您的推广员申请正在审核中".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNonPromoterOnlyQueriesAgain() {
        // Without promoter() the account query is refused and the refusal is shown as a toast.
        PreSettlementAccountActivity choose = Robolectric.buildActivity(PreSettlementAccountActivity.class).setup().get();
        StandIn.await(() -> "您还不是推广员".equals(ShadowToast.getTextOfLatestToast()));
        ViewRecorder.click(choose.findViewById(R.id.use_wechat_btn));
        // showedToast searches every toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast("重新校验中,请稍后~~~"));
        // No screen is started, because the click only repeats the check.
        assertEquals(null, shadowOf(choose).getNextStartedActivity());
    }

    @Test
    public void cashOutToTheWeChatAccount() {
        promoter();
        PreSettlementAccountActivity choose = Robolectric.buildActivity(PreSettlementAccountActivity.class).setup().get();
        // The WeChat change-binding view turning visible marks the accounts reply as handled. The
        // Alipay bind view is expected to be visible alongside it.
        StandIn.await(() -> choose.findViewById(R.id.settlement_change_binding_wechat).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, choose.findViewById(R.id.settlement_binding_alipay).getVisibility());
        ViewRecorder.click(choose.findViewById(R.id.use_wechat_btn));
        Intent settle = shadowOf(choose).getNextStartedActivity();
        // 2 is the accountType seeded for the WeChat account in promoter().
        assertEquals(2, settle.getIntExtra(Constant.ACCOUNT_TYPE, 0));

        // The started Intent is passed on unchanged, so the account screen receives the same
        // ACCOUNT_TYPE extra.
        SettlementAccountActivity account = Robolectric.buildActivity(SettlementAccountActivity.class, settle).setup().get();
        // the income replaces the loading view when it arrives
        StandIn.await(() -> account.findViewById(R.id.settlement_price) != null
                && "30.0".equals(((TextView) account.findViewById(R.id.settlement_price)).getText().toString()));
        // With type 2 only the WeChat row shows, filled with the seeded account name "wx_" plus
        // the user id.
        assertEquals(View.VISIBLE, account.findViewById(R.id.wechat_way).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.alipay_way).getVisibility());
        assertEquals("wx_" + user.id, ((TextView) account.findViewById(R.id.wechat_account_name)).getText().toString());
        // Confirming the cash-out shows a pop-up. Its acknowledge button opens the settlement
        // centre and finishes this screen.
        ViewRecorder.click(account.findViewById(R.id.settlement_conform));
        StandIn.await(() -> shadowOf(RuntimeEnvironment.application).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.application).getLatestPopupWindow();
        ViewRecorder.click(pop.getContentView().findViewById(R.id.pop_settlement_know));
        Intent center = shadowOf(account).getNextStartedActivity();
        assertEquals(SettlementCenterActivity.class.getName(), center.getComponent().getClassName());
        assertTrue(account.isFinishing());

        SettlementCenterActivity history = Robolectric.buildActivity(SettlementCenterActivity.class, center).setup().get();
        TextView total = history.findViewById(R.id.total_cycle);
        // The two incomes cashed out above form one settlement period, so the total reads one
        // period.
        StandIn.await(() -> "共(1)期".equals(total.getText().toString()));
        RecyclerView list = history.findViewById(R.id.settlemnent_recyclerView);
        // The RecyclerView is measured and laid out by hand so its first holder exists; without a
        // layout, findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        ViewRecorder.click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(SettlementIntervalActivity.class.getName(), detail.getComponent().getClassName());

        SettlementIntervalActivity interval = Robolectric.buildActivity(SettlementIntervalActivity.class, detail).setup().get();
        // the details fill the empty price when they arrive
        StandIn.await(() -> ((TextView) interval.findViewById(R.id.settlement_interval_price)).length() > 0);
        // The period's price is the 12.5 + 17.5 sum, shown with a currency sign.
        assertEquals("¥30.0", ((TextView) interval.findViewById(R.id.settlement_interval_price)).getText().toString());
    }

    @Test
    public void theDashboardAndTheQaIncome() {
        promoter();
        synchronized (StandIn.store()) {
            // Adds a QA-kind income of 4.0 next to the two AGENT incomes, so each screen can be
            // seen counting only its own kind.
            StandIn.store().data("promotion").getAsJsonArray("incomes").add(Json.obj("id", 3, "userId", user.id, "kind", "QA",
                    "title", "回答被查看", "createTime", "2024-07-03 10:00:00", "price", 4.0, "settlementId", 0));
        }
        PromotionCenterActivity center = Robolectric.buildActivity(PromotionCenterActivity.class).setup().get();
        // Only the AGENT incomes count here: 12.5 + 17.5 = 30.0, and the 4.0 QA income is left
        // out.
        StandIn.await(() -> center.findViewById(R.id.promotion_available_income) != null
                && "30.0".equals(((TextView) center.findViewById(R.id.promotion_available_income)).getText().toString()));

        QaGainsActivity gains = Robolectric.buildActivity(QaGainsActivity.class).setup().get();
        // The QA gains screen shows only the 4.0 QA income.
        StandIn.await(() -> "4.0".equals(gains.readyCash.getText().toString()));
        ViewRecorder.click(gains.cashToAccount);
        // After cashing out, the ready cash drops to 0.0 and the 4.0 moves into the user's balance
        // under the "money" data.
        StandIn.await(() -> "0.0".equals(gains.readyCash.getText().toString()));
        // Balances are keyed by the user id as a string, and a delta of 0 demands the exact value.
        assertEquals(4.0, StandIn.store().data("money").getAsJsonObject("balances").get(String.valueOf(user.id)).getAsDouble(), 0);
    }

    @Test
    public void theIncomeTotals() {
        promoter();
        synchronized (StandIn.store()) {
            // settlementId 5 marks this 10.0 as already settled.
            StandIn.store().data("promotion").getAsJsonArray("incomes").add(Json.obj("id", 4, "userId", user.id, "kind", "AGENT",
                    "title", "推广订单", "createTime", "2024-06-01 10:00:00", "price", 10.0, "settlementId", 5));
        }
        TotalIncomeActivity income = Robolectric.buildActivity(TotalIncomeActivity.class).setup().get();
        // the totals replace the loading view when they arrive
        StandIn.await(() -> income.findViewById(R.id.total_income_sum) != null
                && "40.0".equals(((TextView) income.findViewById(R.id.total_income_sum)).getText().toString()));
        // The sum 40.0 is 30.0 available (settlementId 0) plus 10.0 settled (settlementId 5).
        assertEquals("30.0", ((TextView) income.findViewById(R.id.total_income_available)).getText().toString());
        assertEquals("10.0", ((TextView) income.findViewById(R.id.total_income_settled)).getText().toString());
    }

    @Test
    public void theRulesText() {
        // The rule text reaches the screen in the "explain" extra.
        Bundle extras = new Bundle();
        extras.putString("explain", "推广课程给好友");
        RuleActivity rule = Robolectric.buildActivity(RuleActivity.class,
                new Intent(RuntimeEnvironment.application, RuleActivity.class).putExtras(extras)).setup().get();
        // contains is used, so the view may hold more text around the given explanation.
        StandIn.await(() -> ((TextView) rule.findViewById(R.id.explain_tv)).getText().toString().contains("推广课程给好友"));
    }

    @Test
    public void bindAnAlipayAccount() {
        promoter();
        PreSettlementAccountActivity choose = Robolectric.buildActivity(PreSettlementAccountActivity.class).setup().get();
        // the Alipay button is visible from the start; until the accounts arrive a click only queries again
        StandIn.await(() -> choose.findViewById(R.id.settlement_change_binding_wechat).getVisibility() == View.VISIBLE);
        StandIn.await(() -> choose.findViewById(R.id.settlement_binding_alipay).getVisibility() == View.VISIBLE);
        ViewRecorder.click(choose.findViewById(R.id.settlement_binding_alipay));
        Intent intent = shadowOf(choose).getNextStartedActivity();
        // Alipay is passed as type 1, against 2 for WeChat.
        assertEquals(1, intent.getIntExtra(Constant.ACCOUNT_TYPE, 0));

        // The Alipay binding runs through WeChatBindingActivity, told apart by the account type in
        // the Intent.
        WeChatBindingActivity bind = Robolectric.buildActivity(WeChatBindingActivity.class, intent).setup().get();
        ViewRecorder.click(bind.findViewById(R.id.wechat_binding_btn));
        // With both fields empty, the click is refused at once with a toast.
        assertEquals("请输入收款账号", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.wechat_binding_account)).setText("ali_" + user.id);
        ((EditText) bind.findViewById(R.id.wechat_binding_name)).setText("张三");
        // With the account and name filled in, the binding goes through and the screen finishes on
        // success.
        ViewRecorder.click(bind.findViewById(R.id.wechat_binding_btn));
        StandIn.await(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The new account is found by its text in the store's raw accounts JSON.
        assertTrue(StandIn.store().data("promotion").getAsJsonArray("accounts").toString().contains("ali_" + user.id));
    }
}
