package com.talrivel.saas.entity;

/**
 * The state of an order as the server knows it after a payment: "SUCCESS" once paid, "INIT" while
 * unpaid.
 */
public class PaySuccessEntity {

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
        private String states;

        public String getOrderNo() {
            return orderNo;
        }

        public String getStates() {
            return states;
        }
    }
}
