/*
 * Wraps a list of coupons. The same type serves both coupons on offer and the user's own coupons,
 * and status only carries meaning in the second case.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * 优惠券列表：可领取的优惠券（领券弹窗）和用户自己的优惠券共用。
 */
public class CouponActivityEntity {

    private boolean success;
    private String message;
    private List<EntityBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<EntityBean> getEntity() {
        return entity;
    }

    /**
     * Thresholds work like this: amount 20 with limitAmount 100 gives 20 off once the order
     * reaches 100, while limitAmount 0 applies to any order.
     */
    public static class EntityBean {
        private int id;
        private String couponName;
        /** 面额（元） */
        private double amount;
        /** 满多少可用，0 为无门槛 */
        private double limitAmount;
        /** yyyy-MM-dd */
        private String startTime;
        /** yyyy-MM-dd */
        private String endTime;
        /** 我的优惠券：1 未使用，2 已使用，3 已过期 */
        private int status;

        public int getId() {
            return id;
        }

        public String getCouponName() {
            return couponName;
        }

        public double getAmount() {
            return amount;
        }

        public double getLimitAmount() {
            return limitAmount;
        }

        /**
         * Both dates are yyyy-MM-dd strings, so plain string comparison orders them the same way
         * the dates are ordered.
         */
        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getStatus() {
            return status;
        }
    }
}
