package com.talrivel.saas.entity;

/**
 * The billing service's answer to a payment request: the order and whether it is paid now
 * ("SUCCESS") or still unpaid ("INIT").
 */
public class GoToPayEntity {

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
