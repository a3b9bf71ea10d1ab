/*
 * Models the home page's free live list. Unlike the wrapped beans elsewhere, entity is a List with
 * one EntityBean per session. playStatus says whether a session is live, pending or over. playType
 * picks how to enter the room: a "96K" room uses roomId and studentCode, and the others use the
 * TliveParamsBean values.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * 首页的免费直播：每一项是一场直播，"96K" 直播间用 roomId/studentCode 登录，其余用 tliveParams 进房间。
 */
public class StudyNewFreeLiveEntity {

    private boolean success;
    private String message;
    /**
     * A list, not an EntityBean. An empty list means no sessions; null means the field was absent.
     */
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

    public static class EntityBean {
        private int id;
        private String courseName;
        /** yyyy-MM-dd HH:mm:ss */
        private String openTime;
        /** yyyy-MM-dd HH:mm:ss */
        private String endTime;
        /** 1 直播中，2 未开始，3 已结束 */
        private int playStatus;
        /**
         * Compared as text against "96K". It decides whether roomId and studentCode or tliveParams
         * are read.
         */
        private String playType;
        /**
         * This roomId is for "96K" rooms. TliveParamsBean has its own roomId for the other kind,
         * so keep the two apart.
         */
        private String roomId;
        private String studentCode;
        private String liveUserId;
        private ImageMapBean imageMap;
        private TliveParamsBean tliveParams;

        public int getId() {
            return id;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getOpenTime() {
            return openTime;
        }

        public String getEndTime() {
            return endTime;
        }

        /**
         * Only 1, 2 and 3 have a meaning. Any other value matches none of the noted states.
         */
        public int getPlayStatus() {
            return playStatus;
        }

        public String getPlayType() {
            return playType;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getStudentCode() {
            return studentCode;
        }

        public String getLiveUserId() {
            return liveUserId;
        }

        public ImageMapBean getImageMap() {
            return imageMap;
        }

        public TliveParamsBean getTliveParams() {
            return tliveParams;
        }

        public static class ImageMapBean {
            private MobileUrlMapBean mobileUrlMap;

            public MobileUrlMapBean getMobileUrlMap() {
                return mobileUrlMap;
            }
        }

        public static class MobileUrlMapBean {
            private String large;

            public String getLarge() {
                return large;
            }
        }

        /**
         * 进入互动直播间的参数
         */
        public static class TliveParamsBean {
            private String roomId;
            private String userId;
            /**
             * All five values are strings as received, including expiresIn and timeStamp, so parse
             * them before any arithmetic.
             */
            private String expiresIn;
            private String safeKey;
            private String timeStamp;

            public String getRoomId() {
                return roomId;
            }

            public String getUserId() {
                return userId;
            }

            public String getExpiresIn() {
                return expiresIn;
            }

            public String getSafeKey() {
                return safeKey;
            }

            public String getTimeStamp() {
                return timeStamp;
            }
        }
    }
}
