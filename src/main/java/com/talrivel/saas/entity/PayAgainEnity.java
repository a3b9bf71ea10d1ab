/*
 * Carries an unpaid order reopened for payment: EntityBean gives its number, the real price, a
 * balance and the goods, with no setters at any level.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * An unpaid order opened again for payment: its number, the price left to pay and its goods.
 */
public class PayAgainEnity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private String orderNo;
        private double realPrice;
        private double balance;
        /**
         * Reuses MyOrderEntity's goods type, which implements Serializable, so these goods and a
         * listed order's goods are one type and can go into an intent alike.
         */
        private List<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean> orderDetailsList;

        public String getOrderNo() {
            return orderNo;
        }

        public double getRealPrice() {
            return realPrice;
        }

        public double getBalance() {
            return balance;
        }

        public List<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean> getOrderDetailsList() {
            return orderDetailsList;
        }
    }
}
