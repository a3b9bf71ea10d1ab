/*
 * Response for daily check-in: success and message report the call, and entity holds the check-in
 * state with getters only; a field the response leaves out stays null, 0 or false.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * 每日签到：今天是否已签到、连续和累计签到天数、本月签过的日子和今天的日签。
 */
public class CheckInEntity {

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
        /** yyyy-MM-dd */
        private String today;
        /**
         * Tells whether today's check-in has already been made.
         */
        private boolean signed;
        private int continuityDays;
        private int totalDays;
        /** 本月签过到的日子（几号） */
        private List<Integer> monthDays;
        /** 今天的日签 */
        private String sentence;

        public String getToday() {
            return today;
        }

        public boolean isSigned() {
            return signed;
        }

        public int getContinuityDays() {
            return continuityDays;
        }

        public int getTotalDays() {
            return totalDays;
        }

        /**
         * Day numbers are Integer objects in a list that stays null when the response has none, so
         * check it before iterating.
         */
        public List<Integer> getMonthDays() {
            return monthDays;
        }

        public String getSentence() {
            return sentence;
        }
    }
}
