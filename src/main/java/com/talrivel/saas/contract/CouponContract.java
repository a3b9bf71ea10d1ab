/*
 * Requests the coupon list for one status. Results arrive at showDataSuccess, since the view adds
 * no callbacks.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.CouponActivityEntity;

/**
 * 我的优惠券：一种状态的优惠券列表（结果走 showDataSuccess）。
 */
public interface CouponContract {

    interface View extends BaseView<CouponActivityEntity> {
    }

    interface Presenter {
        /**
         * @param status 1 未使用，2 已使用，3 已过期
         */
        void getMyCouponList(int status);
    }
}
