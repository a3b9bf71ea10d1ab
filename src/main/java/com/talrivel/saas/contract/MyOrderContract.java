/*
 * Fetches the user's orders one page at a time into showDataSuccess.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.MyOrderEntity;

/**
 * 我的订单：按页取用户的订单（第 1 页起，新的在前）。
 */
public interface MyOrderContract {

    interface View extends BaseView<MyOrderEntity> {
    }

    interface Presenter {
        /**
         * page starts at 1.
         */
        void getMyOrderList(int page);
    }
}
