/*
 * Models the study center response. The same EntityBean comes back for two different requests,
 * basic data or one page of courses, and each request fills only its own part, so the other fields
 * stay null or zero. Basic data gives the user's statistics, the consultation contact, the shop's
 * display switches and today's live count. A course page gives ListBean rows and hasNextPage.
 * StudyCenterBasicData is the one type here built in code: it takes values from those statistics
 * to draw one header card.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * 学习中心：基础数据（用户学习统计、客服、店铺开关）和我的课程列表（分页）共用这个实体，
 * 各自只填自己的字段。
 */
public class StudyCenterEntity {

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

    /**
     * 头部的一张数据卡片：数值、单位和名称，例如 25 分钟 今日学习。
     */
    public static class StudyCenterBasicData {
        /**
         * The count must already be in the unit named by unit, because nothing converts it. Pass
         * minutes for a minutes card, not the raw seconds of studyTotalTime.
         */
        private int count;
        private String unit;
        private String name;

        /**
         * Stores the three values unchecked. A null unit or name is kept as given.
         */
        public StudyCenterBasicData(int count, String unit, String name) {
            this.count = count;
            this.unit = unit;
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public String getUnit() {
            return unit;
        }

        public String getName() {
            return name;
        }
    }

    public static class EntityBean {
        // 基础数据
        private UserBean user;
        /**
         * serviceMap, shopDataSwitch and count belong to the basic-data request. On a course-page
         * response they read null, null and 0.
         */
        private ServiceMapBean serviceMap;
        private ShopDataSwitchBean shopDataSwitch;
        /** 今日直播数，大于 0 时显示直播标记 */
        private int count;
        // 课程列表
        private List<ListBean> list;
        /**
         * Only a course-page response sets this. It reads false both at the last page and when the
         * field is absent, so on its own it cannot tell those two cases apart.
         */
        private boolean hasNextPage;

        public UserBean getUser() {
            return user;
        }

        public ServiceMapBean getServiceMap() {
            return serviceMap;
        }

        public ShopDataSwitchBean getShopDataSwitch() {
            return shopDataSwitch;
        }

        /**
         * Returns 0 on a course-page response, which leaves the live marker hidden.
         */
        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public static class UserBean {
            private String nickname;
            private String avatar;
            /**
             * The user's place in the ranking. It is only worth showing when
             * shopDataSwitch.getCountnum() is true.
             */
            private int ranking;
            /** 今日学习（分钟） */
            private int todayCount;
            /** 连续学习（天） */
            private int continuityCount;
            /** 完成课程（节） */
            private int finishCount;
            /** 参加直播（场） */
            private int liveCount;
            /** 完成试卷（套） */
            private int examNum;
            /** 总签到数（天） */
            private int signNum;
            /** 总学习时长（秒） */
            private long studyTotalTime;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getRanking() {
                return ranking;
            }

            /**
             * Minutes, unlike getStudyTotalTime, which is in seconds. Mixing the two is off by a
             * factor of 60.
             */
            public int getTodayCount() {
                return todayCount;
            }

            public int getContinuityCount() {
                return continuityCount;
            }

            public int getFinishCount() {
                return finishCount;
            }

            public int getLiveCount() {
                return liveCount;
            }

            public int getExamNum() {
                return examNum;
            }

            public int getSignNum() {
                return signNum;
            }

            /**
             * Seconds held in a long. Divide by 60 for minutes and by 3600 for hours: 5400 gives
             * 90 minutes, or 1.5 hours.
             */
            public long getStudyTotalTime() {
                return studyTotalTime;
            }
        }

        /**
         * 在线咨询：type 为 "1" 时 context 是链接，否则是电话
         */
        public static class ServiceMapBean {
            private String context;
            private String type;

            /**
             * Holds either a link or a phone number depending on getType(), so check the type
             * before using it.
             */
            public String getContext() {
                return context;
            }

            public String getType() {
                return type;
            }
        }

        /**
         * Switches for the study center header. Each reads false unless the response sets it.
         */
        public static class ShopDataSwitchBean {
            /** 是否开启排名 */
            private boolean countnum;
            /** 是否显示直播日程 */
            private boolean liveList;
            /** 是否开启客服 */
            private boolean courseCons;

            public boolean getCountnum() {
                return countnum;
            }

            public boolean getLiveList() {
                return liveList;
            }

            public boolean getCourseCons() {
                return courseCons;
            }
        }

        public static class ListBean {
            private String courseName;
            private String courseTypeKey;
            /** 1：显示 validHint，其他：显示 validTime */
            private int validType;
            /**
             * validHint and validTime are alternatives, and getValidType() picks which one shows.
             * For example, validType 1 shows validHint, while 2, or any other value, shows
             * validTime.
             */
            private String validHint;
            private String validTime;
            /** 学习进度（百分比） */
            private double studySpeed;
            private boolean practiceHave;
            /**
             * Nested course with its id, name, stop-sale time and cover. It is null when the
             * response leaves it out, so check it before reading the image.
             */
            private CourseBean course;
            /**
             * May be null when absent from the response. Guard it before reading catalogName or
             * its course.
             */
            private LastCourseCatalogBean lastCourseCatalog;

            public String getCourseName() {
                return courseName;
            }

            public String getCourseTypeKey() {
                return courseTypeKey;
            }

            public int getValidType() {
                return validType;
            }

            public String getValidHint() {
                return validHint;
            }

            public String getValidTime() {
                return validTime;
            }

            /**
             * A percentage held as a double, so 37.5 means 37.5% and not 0.375. Divide by 100
             * wherever a fraction is expected.
             */
            public double getStudySpeed() {
                return studySpeed;
            }

            public boolean isPracticeHave() {
                return practiceHave;
            }

            public CourseBean getCourse() {
                return course;
            }

            public LastCourseCatalogBean getLastCourseCatalog() {
                return lastCourseCatalog;
            }

            /**
             * ListBean and LastCourseCatalogBean share this type, so a package row's last catalog
             * can point to a different course from the row's own course.
             */
            public static class CourseBean {
                private int id;
                private String courseName;
                /** 停止报名的时间 */
                private String dontBuyTime;
                private ImageMapBean imageMap;

                public int getId() {
                    return id;
                }

                public String getCourseName() {
                    return courseName;
                }

                /**
                 * Returned as the server's string and not parsed here. Parse it before comparing
                 * it as a time.
                 */
                public String getDontBuyTime() {
                    return dontBuyTime;
                }

                /**
                 * The cover path is imageMap.mobileUrlMap.large, and any link in that chain can be
                 * null, so check each step.
                 */
                public ImageMapBean getImageMap() {
                    return imageMap;
                }
            }

            /**
             * Separate from StudyNewEntity's ImageMapBean of the same shape. The two types are not
             * interchangeable.
             */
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
             * 上次学到的目录；套餐里的目录带着它所属的课程
             */
            public static class LastCourseCatalogBean {
                private String catalogName;
                private String materialTypeKey;
                private CourseBean course;

                public String getCatalogName() {
                    return catalogName;
                }

                public String getMaterialTypeKey() {
                    return materialTypeKey;
                }

                public CourseBean getCourse() {
                    return course;
                }
            }
        }
    }
}
