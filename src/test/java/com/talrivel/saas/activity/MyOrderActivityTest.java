package com.talrivel.saas.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.ViewRecorder;
import com.talrivel.saas.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders as the Me page opens it: the user's unpaid order is listed and opens its details.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Test
    public void anOrderOpensItsDetails() {
        StandIn.server();
        Store.User user = ViewRecorder.loginNewUser();
        Store.Order order = new Store.Order();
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
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        assertEquals("待支付", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_order_state)).getText().toString());
        ViewRecorder.click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(orders).getNextStartedActivity();

        OrderDetailActivity details = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        StandIn.await(() -> details.findViewById(R.id.order_detail_num) != null);
        assertEquals(order.orderNo, ((TextView) details.findViewById(R.id.order_detail_num)).getText().toString());
        assertEquals("¥99.0", ((TextView) details.findViewById(R.id.order_detail_realPrice)).getText().toString());
        assertEquals(order.orderNo, detail.getStringExtra(Constant.ORDER_NUM_KEY));
    }
}
