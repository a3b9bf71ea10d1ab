/*
 * Follows one order through three presenters, each attached to its own ViewRecorder proxy:
 * SubmitOrderPresenter creates it, MyOrderPresenter lists it and OrderDetailPresenter shows its
 * details. The order number from creation and the order id from the list tie the steps together.
 * MoneyRoutes.markPaid changes the order in the store between the unpaid and paid checks, and the
 * same presenters and recorders are reused after that change.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.StandIn;
import com.talrivel.saas.ViewRecorder;
import com.talrivel.saas.contract.MyOrderContract;
import com.talrivel.saas.contract.OrderDetailContract;
import com.talrivel.saas.contract.SubmitOrderContract;
import com.talrivel.saas.entity.CreatOrderEntity;
import com.talrivel.saas.entity.MyOrderEntity;
import com.talrivel.saas.entity.OrderDetailEntity;
import com.talrivel.saas.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.MoneyRoutes;

import static org.junit.Assert.assertEquals;

/**
 * My orders and an order's details (MyOrderActivity, OrderDetailActivity) against the stand-in
 * server: an order stays unpaid and opens nothing; once test code sets it paid, it lists as paid,
 * opens its course and can no longer be paid again.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPresentersTest {

    @Test
    public void anOrderIsListedAndOpensItsCourseOncePaid() {
        Context context = RuntimeEnvironment.application;
        StandIn.server();
        // A new user is logged in so the created order and the order list belong to it.
        ViewRecorder.loginNewUser();
        ViewRecorder submitView = new ViewRecorder();
        SubmitOrderPresenter submit = new SubmitOrderPresenter(context);
        submit.attachView(ViewRecorder.of(SubmitOrderContract.View.class, submitView), context);
        // The item string names course 106 and the COURSE type; the order is created with the
        // Alipay type.
        submit.createAppOrder(Constant.ALIPAY_TYPE, "106-COURSE-1", "0", null);
        String orderNo = ((CreatOrderEntity) submitView.first("showCreatOrderData")).getEntity().getOrderNo();

        ViewRecorder ordersView = new ViewRecorder();
        MyOrderPresenter orders = new MyOrderPresenter(context);
        orders.attachView(ViewRecorder.of(MyOrderContract.View.class, ordersView), context);
        orders.getMyOrderList(1);
        // The new user has only this order, so the first entry on page 1 is it, still in state
        // INIT.
        MyOrderEntity.EntityBean.ListBean order = ((MyOrderEntity) ordersView.first("showDataSuccess")).getEntity().getList().get(0);
        assertEquals("INIT", order.getStates());
        assertEquals("会员课程：Excel 技巧", order.getOrderDetailsList().get(0).getShopName());

        ViewRecorder detailView = new ViewRecorder();
        OrderDetailPresenter detail = new OrderDetailPresenter(context);
        detail.attachView(ViewRecorder.of(OrderDetailContract.View.class, detailView), context);
        detail.getOrderInfoActivity(String.valueOf(order.getId()));
        // An unpaid order brings no setOrderCourse call, so the wait is on showContentView and the
        // assertion below checks the course call never came.
        detailView.await("showContentView");
        assertEquals(false, detailView.called("setOrderCourse"));

        // The order is marked paid directly in the store.
        MoneyRoutes.markPaid(StandIn.store(), orderNo);
        orders.getMyOrderList(1);
        // The list is asked for again after the change and is expected to report SUCCESS.
        assertEquals("SUCCESS", ((MyOrderEntity) ordersView.first("showDataSuccess")).getEntity().getList().get(0).getStates());
        detail.getOrderInfoActivity(String.valueOf(order.getId()));
        @SuppressWarnings("unchecked")
        List<OrderDetailEntity.EntityBean.NameBean> courses = (List<OrderDetailEntity.EntityBean.NameBean>) detailView.first("setOrderCourse");
        assertEquals("会员课程：Excel 技巧", courses.get(0).getName());

        // Paying an already paid order again is refused with an error.
        submit.payAgain(orderNo);
        assertEquals("订单已支付", submitView.first("showDataError"));
    }
}
