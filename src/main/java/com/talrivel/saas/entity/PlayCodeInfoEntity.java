/*
 * Gathers what one chapter needs before it plays. The outer level carries the success flag, the
 * message, and a third-party replay page that huanTuo marks as in use, while EntityBean describes
 * the chapter. Within EntityBean, materialTypeKey decides how material is read, live chapters add
 * livePlayState, replay, room and user ids and tliveParams, and coursePlayRecord gives where the
 * last play stopped and how long was watched, both in seconds.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * 章节的播放信息：素材(视频码、文章、直播间)、播放记录、直播状态
 */
public class PlayCodeInfoEntity {
    private boolean success;
    private String message;
    private EntityBean entity;
    /**
     * 第三方回放的播放页地址
     */
    private String player;
    private String loginPlayer;
    /**
     * 是否是第三方(网页)回放
     */
    private boolean huanTuo;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    /**
     * Pairs with isHuanTuo: this page address applies to a third-party web replay, not to a code
     * taken from material.
     */
    public String getPlayer() {
        return player;
    }

    public String getLoginPlayer() {
        return loginPlayer;
    }

    public boolean isHuanTuo() {
        return huanTuo;
    }

    public static class EntityBean {
        /**
         * 章节ID
         */
        private int id;
        private String catalogName;
        /**
         * VIDEO、AUDIO、ARTICLE、LIVE
         */
        private String materialTypeKey;
        /**
         * How its fields are read depends on materialTypeKey; the article fields apply when that
         * key is ARTICLE, and playUrl then holds the article address.
         */
        private MaterialBean material;
        private CoursePlayRecordBean coursePlayRecord;
        /**
         * 视频时长(秒)
         */
        private int videoDuration;
        private int studyNum;
        /**
         * 直播状态：1 直播中，3 已结束
         */
        private int livePlayState;
        /**
         * 1 表示有回放
         */
        private int replay;
        private String backCode;
        private String liveUserId;
        private String liveid;
        private String recordid;
        private TliveParamsBean tliveParams;

        public int getId() {
            return id;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public String getMaterialTypeKey() {
            return materialTypeKey;
        }

        public MaterialBean getMaterial() {
            return material;
        }

        public CoursePlayRecordBean getCoursePlayRecord() {
            return coursePlayRecord;
        }

        /**
         * In seconds, like both values in coursePlayRecord, so they compare directly: a stopped
         * position of 300 against a duration of 600 is halfway.
         */
        public int getVideoDuration() {
            return videoDuration;
        }

        public int getStudyNum() {
            return studyNum;
        }

        /**
         * Only 1 and 3 are described; any other value, including 0 when the field is absent, has
         * no meaning given here.
         */
        public int getLivePlayState() {
            return livePlayState;
        }

        /**
         * An int, not a boolean: compare with 1, since 0 is also what an absent field reads as.
         */
        public int getReplay() {
            return replay;
        }

        public String getBackCode() {
            return backCode;
        }

        public String getLiveUserId() {
            return liveUserId;
        }

        public String getLiveid() {
            return liveid;
        }

        public String getRecordid() {
            return recordid;
        }

        public TliveParamsBean getTliveParams() {
            return tliveParams;
        }

        public static class MaterialBean {
            private int id;
            /**
             * 视频码/音频码，文章时为文章地址
             */
            private String playUrl;
            /**
             * 96K 或其他直播方式
             */
            private String playType;
            /**
             * 文章类型：pdf 或 html
             */
            private String articleType;
            private String articleContext;
            private List<ArticlePdfListBean> articlePdfList;
            private String createTime;
            private String roomId;
            private String studentCode;
            private String liveEndTime;

            public int getId() {
                return id;
            }

            public String getPlayUrl() {
                return playUrl;
            }

            public String getPlayType() {
                return playType;
            }

            public String getArticleType() {
                return articleType;
            }

            public String getArticleContext() {
                return articleContext;
            }

            public List<ArticlePdfListBean> getArticlePdfList() {
                return articlePdfList;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getRoomId() {
                return roomId;
            }

            public String getStudentCode() {
                return studentCode;
            }

            public String getLiveEndTime() {
                return liveEndTime;
            }

            /**
             * One entry of the article's file list: a name and its address.
             */
            public static class ArticlePdfListBean {
                private String name;
                private String url;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * 该章节上次的播放记录(秒)
         */
        public static class CoursePlayRecordBean {
            /**
             * 播放到的位置
             */
            private int duration;
            /**
             * 已观看的时长
             */
            private int watchDuration;

            /**
             * Where play stopped, which differs from getWatchDuration: jumping to 500 seconds
             * after watching 100 gives a duration of 500 and a watch time of 100.
             */
            public int getDuration() {
                return duration;
            }

            public int getWatchDuration() {
                return watchDuration;
            }
        }

        /**
         * 互动直播间的进入参数
         */
        public static class TliveParamsBean {
            private String roomId;
            private String userId;
            /**
             * Every entry parameter is a String, expiresIn and timeStamp included, so any numeric
             * use needs parsing.
             */
            private String expiresIn;
            private String safeKey;
            private String timeStamp;

            /**
             * Kept apart from MaterialBean's roomId; nothing here ties the two together.
             */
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
