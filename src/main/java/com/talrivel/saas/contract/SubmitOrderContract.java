/*
 * Backs checkout. The presenter loads the goods for a shopData string, reprices them with an
 * activity and a coupon, creates the order, lists the pay methods, starts payment, queries the
 * paid state and retries unpaid orders. Each answer goes to its own view callback.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.CreatOrderEntity;
import com.talrivel.saas.entity.GoToPayEntity;
import com.talrivel.saas.entity.PayAgainEnity;
import com.talrivel.saas.entity.PaySuccessEntity;
import com.talrivel.saas.entity.QueryPayTypeEntity;
import com.talrivel.saas.entity.RefreshPriceEntity;
import com.talrivel.saas.entity.SubmitOrderEntity;

/**
 * 下单和支付：商品信息（showDataSuccess）、用券后的价格、创建订单、支付方式、去支付、
 * 支付结果、未支付订单重新支付。
 */
public interface SubmitOrderContract {

    interface View extends BaseView<SubmitOrderEntity> {
        void showRefreshPriceData(RefreshPriceEntity entity);

        void showCreatOrderData(CreatOrderEntity entity);

        void showPayType(QueryPayTypeEntity entity);

        /** 支付服务的回答 */
        void showPayResult(GoToPayEntity entity);

        /** 服务端的订单状态（支付后查询） */
        void showPaySuccess(PaySuccessEntity entity);

        void showPayAgain(PayAgainEnity enity);
    }

    interface Presenter {
        /** shopData 为 "id-类型-数量"，如 "57-COURSE-1"、"0-ACCOUNT-50.0" */
        void getOrderData(String shopData);

        /** activityId、couponCode 为空表示不用促销活动、不用券 */
        void getCommodityPrice(String shopData, String activityId, String couponCode);

        /** payType：ALIPAY、WEIXIN、ACCOUNT（余额）；activityId "0" 表示不参加促销活动 */
        void createAppOrder(String payType, String shopData, String activityId, String couponCode);

        /**
         * Takes no arguments; the available pay methods come back through showPayType.
         */
        void queryPayType();

        void goToPay(String orderNo, String payType);

        /**
         * Asks the server for the order's own state by order number. This is separate from the
         * payment service's answer, which arrives in showPayResult.
         */
        void checkPaySuccess(String orderNo);

        void payAgain(String orderNo);
    }
}
