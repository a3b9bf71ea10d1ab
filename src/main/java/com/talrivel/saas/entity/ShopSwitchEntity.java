/*
 * Wraps the shop's feature switches: a success flag, a message, and an EntityBean whose fields say
 * whether downloads, online consultation and the live schedule apply.
 */
package com.talrivel.saas.entity;

/**
 * 店铺功能开关
 */
public class ShopSwitchEntity {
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
        /**
         * 是否允许下载课程
         */
        private boolean courseDown;

        /**
         * The flag defaults to false when unset, so downloads stay closed unless the response
         * turns them on.
         */
        public boolean getCourseDown() {
            return courseDown;
        }

        /**
         * 在线咨询：type 为 "1" 时是链接，否则是电话号码
         */
        private String context;
        /**
         * The type is kept as a String, so compare it to "1" with equals rather than as a number.
         */
        private String type;
        /**
         * 是否显示上课记录（直播日程）
         */
        private boolean liveList;

        public String getContext() {
            return context;
        }

        public String getType() {
            return type;
        }

        public boolean getLiveList() {
            return liveList;
        }
    }
}
