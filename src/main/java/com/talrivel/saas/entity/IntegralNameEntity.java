/*
 * Holds the shop's name for points and its no-live flag. notLive is a String, so it is compared
 * with "true" rather than read as a boolean, and null means the field was absent.
 */
package com.talrivel.saas.entity;

/**
 * 店铺给积分起的名字，以及店铺是否没有直播（"true"/"false"）。
 */
public class IntegralNameEntity {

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
        private String name;
        private String notLive;

        public String getName() {
            return name;
        }

        public String getNotLive() {
            return notLive;
        }
    }
}
