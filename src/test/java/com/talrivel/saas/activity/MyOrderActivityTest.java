/*
 * Robolectric tests of MyOrderActivity for a user logged in by ViewRecorder.loginNewUser, with
 * orders written straight into the StandIn store. The first test adds one order, opens its row and
 * builds OrderDetailActivity from the started intent to check the number and the price. The second
 * test adds 25 orders and loads the first page of 10. It then makes the next load-more fail by
 * clearing the session token, restores the token and checks that the retry brings items 11 to 20.
 * Those items come newest first, which shows the failure did not move the page counter forward.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.ViewRecorder;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.entity.MyOrderEntity;
import com.talrivel.saas.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import standin.server.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders as the Me page opens it: the user's unpaid order is listed and opens its details; a
 * load-more that failed asks for the same page again.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Test
    public void anOrderOpensItsDetails() {
        StandIn.server();
        Store.User user = ViewRecorder.loginNewUser();
        Store.Order order = new Store.Order();
        // nextId gives the order a store id, and the order number is built from it; for example,
        // id 5 gives "T5".
        order.id = StandIn.store().nextId();
        order.orderNo = "T" + order.id;
        order.userId = user.id;
        order.price = 99;
        order.sumPrice = 99;
        Store.Goods goods = new Store.Goods("COURSE", 102);
        goods.name = "数据分析实战";
        goods.price = 99;
        order.goods.add(goods);
        synchronized (StandIn.store()) {
            StandIn.store().orders.add(order);
        }
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        StandIn.await(() -> orders.findViewById(R.id.my_order_list) != null
                && ((RecyclerView) orders.findViewById(R.id.my_order_list)).getAdapter().getItemCount() == 1);
        RecyclerView list = orders.findViewById(R.id.my_order_list);
        // Measure and layout are needed so the row's view holder exists before it is read and
        // clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        assertEquals("待支付", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_order_state)).getText().toString());
        ViewRecorder.click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(orders).getNextStartedActivity();

        OrderDetailActivity details = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        StandIn.await(() -> details.findViewById(R.id.order_detail_num) != null);
        assertEquals(order.orderNo, ((TextView) details.findViewById(R.id.order_detail_num)).getText().toString());
        // The price 99 is shown with one decimal place, as ¥99.0.
        assertEquals("¥99.0", ((TextView) details.findViewById(R.id.order_detail_realPrice)).getText().toString());
        // The detail screen gets the order number through the ORDER_NUM_KEY extra.
        assertEquals(order.orderNo, detail.getStringExtra(Constant.ORDER_NUM_KEY));
    }

    @Test
    public void aFailedLoadMoreAsksForThatPageAgain() {
        StandIn.server();
        Store.User user = ViewRecorder.loginNewUser();
        // 25 orders, listed newest first, 10 a page
        List<Store.Order> mine = new ArrayList<>();
        synchronized (StandIn.store()) {
            for (int i = 0; i < 25; i++) {
                Store.Order order = new Store.Order();
                order.id = StandIn.store().nextId();
                order.orderNo = "T" + order.id;
                order.userId = user.id;
                StandIn.store().orders.add(order);
                // Inserting at index 0 reverses the list to match the screen's newest-first order,
                // so mine.get(0) is the 25th order added.
                mine.add(0, order);
            }
        }
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        StandIn.await(() -> orders.findViewById(R.id.my_order_list) != null
                && ((RecyclerView) orders.findViewById(R.id.my_order_list)).getAdapter().getItemCount() == 10);
        RecyclerView list = orders.findViewById(R.id.my_order_list);
        BGARefreshLayout refresh = orders.findViewById(R.id.my_order_refresh);

        // the second page fails (the server refuses a request without the session) ...
        String token = DemoApplication.userLoginToken;
        // With an empty token the server refuses the page, and the screen shows 请先登录.
        DemoApplication.userLoginToken = "";
        refresh.beginLoadingMore();
        // Each poll moves the main looper on by 100 ms, so about three polls pass the 300 ms
        // delay.
        StandIn.await(() -> {   // the load-more footer hides 300 ms after the reply
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return !refresh.isLoadingMore();
        });
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // ... so the next load-more asks for the second page again, not the third
        DemoApplication.userLoginToken = token;
        refresh.beginLoadingMore();
        StandIn.await(() -> list.getAdapter().getItemCount() > 10);
        // The retry adds exactly one page of 10 to the first 10 items.
        assertEquals(20, list.getAdapter().getItemCount());
        Object eleventh = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(10);
        // Position 10 is the first item of page two. Newest first, that is mine.get(10), the 15th
        // order added; had page three been fetched instead, it would be mine.get(20).
        assertEquals(mine.get(10).orderNo, ((MyOrderEntity.EntityBean.ListBean) eleventh).getOrderNo());
    }
}
