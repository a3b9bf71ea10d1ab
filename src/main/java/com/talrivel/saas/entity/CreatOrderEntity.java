/*
 * Wraps the create-order response. orderNo and realPrice are read from entity, which stays null
 * when the response omits it.
 */
package com.talrivel.saas.entity;

/**
 * A newly created order: its number and the price left to pay.
 */
public class CreatOrderEntity {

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
        /**
         * This is a double, so format it before display to hide binary rounding.
         */
        private double realPrice;

        public String getOrderNo() {
            return orderNo;
        }

        public double getRealPrice() {
            return realPrice;
        }
    }
}
