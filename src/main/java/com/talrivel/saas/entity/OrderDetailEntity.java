/*
 * Describes what an order delivered: EntityBean holds the courses opened and the coupons used,
 * both as lists of NameBean.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * What an order gave the user: the courses it opened and the coupons used on it.
 */
public class OrderDetailEntity {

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
        private List<NameBean> courseList;
        private List<NameBean> couponList;

        public List<NameBean> getCourseList() {
            return courseList;
        }

        public List<NameBean> getCouponList() {
            return couponList;
        }

        /**
         * Used for both lists, so a field added here appears on course and coupon entries alike; a
         * list absent from the result is null.
         */
        public static class NameBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
