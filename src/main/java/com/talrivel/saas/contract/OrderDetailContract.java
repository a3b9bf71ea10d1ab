/*
 * Loads one order by its id. The view gets the order entity, then two lists that share the
 * NameBean element type: courses the order opened and coupons it used.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.OrderDetailEntity;

import java.util.List;

/**
 * 订单详情：订单开通的课程、使用的优惠券（有的才回调）。
 */
public interface OrderDetailContract {

    interface View extends BaseView<OrderDetailEntity> {
        /**
         * Receives the courses the order opened, as NameBean items taken from the order entity.
         */
        void setOrderCourse(List<OrderDetailEntity.EntityBean.NameBean> list);

        void setOrderCoupon(List<OrderDetailEntity.EntityBean.NameBean> list);
    }

    interface Presenter {
        void getOrderInfoActivity(String orderId);
    }
}
