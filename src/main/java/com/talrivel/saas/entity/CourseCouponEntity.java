/*
 * Returns a success flag, a message and the list of coupons a course offers. Each item's receive
 * flag tells whether this user already claimed it.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * 课程可领取的优惠券，以及当前用户是否已经领取
 */
public class CourseCouponEntity {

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
     * limitAtion and minAmount are strings and must be parsed before any arithmetic. With type 2,
     * limitAtion "10" and minAmount "99", the coupon takes 10 off from 99 up.
     */
    public static class EntityBean {
        /**
         * The id is a string here, unlike the int id in the coupon activity list.
         */
        private String id;
        /** 1 折扣券，其他为代金券 */
        private int type;
        /** 折扣券为几折，代金券为减免的金额 */
        private String limitAtion;
        /** 满多少元可用 */
        private String minAmount;
        /** 1 限时，其他为永久 */
        private int timeType;
        /** 限时券的截止日期 */
        private String endTime;
        /** 当前用户是否已领取 */
        private boolean receive;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getLimitAtion() {
            return limitAtion;
        }

        public String getMinAmount() {
            return minAmount;
        }

        public int getTimeType() {
            return timeType;
        }

        public String getEndTime() {
            return endTime;
        }

        public boolean isReceive() {
            return receive;
        }
    }
}
