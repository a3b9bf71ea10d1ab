/*
 * Holds one page of live courses: entity carries the items and hasNextPage. Each item has a price,
 * buy counts, an image and, when there is one, the next live lesson's start time. Unlike the
 * detail entity, nothing here implements Serializable, so an item cannot be written out by Java
 * serialization.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * 直播课程列表（分页），直播课列表和直播公开课列表共用。
 */
public class LiveCourseListEntity {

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
        private List<ListBean> list;
        /**
         * false on the last page, and also when the field is absent.
         */
        private boolean hasNextPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public static class ListBean {
            private int id;
            private String courseName;
            private String courseTypeKey;
            /**
             * Both prices are doubles, so 0.1 + 0.2 is not exactly 0.3; format them to two places
             * before showing them.
             */
            private double realPrice;
            private double orPrice;
            /** 初始购买数，显示时加上实际购买数 */
            private int initBuyNum;
            private CourseProfileBean courseProfile;
            private ImageMapBean imageMap;
            /** 下一节直播课，没有时为 null */
            private LiveCourseCatalogBean liveCourseCatalog;

            public int getId() {
                return id;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseTypeKey() {
                return courseTypeKey;
            }

            public double getRealPrice() {
                return realPrice;
            }

            public double getOrPrice() {
                return orPrice;
            }

            /**
             * Shown count = initBuyNum + courseProfile.buyCount, so 50 initial and 12 bought shows
             * 62; courseProfile is null when absent and needs a check first.
             */
            public int getInitBuyNum() {
                return initBuyNum;
            }

            public CourseProfileBean getCourseProfile() {
                return courseProfile;
            }

            public ImageMapBean getImageMap() {
                return imageMap;
            }

            public LiveCourseCatalogBean getLiveCourseCatalog() {
                return liveCourseCatalog;
            }

            public static class CourseProfileBean {
                private int buyCount;

                public int getBuyCount() {
                    return buyCount;
                }
            }

            public static class ImageMapBean {
                private MobileUrlMapBean mobileUrlMap;

                public MobileUrlMapBean getMobileUrlMap() {
                    return mobileUrlMap;
                }
            }

            /**
             * These image types belong to this item alone, apart from the other entities' image
             * types, so an image bean cannot be shared across them.
             */
            public static class MobileUrlMapBean {
                private String large;

                public String getLarge() {
                    return large;
                }
            }

            /**
             * Carries only the start time; comparing it with now means parsing it with its
             * documented pattern, and a null catalog means no upcoming lesson.
             */
            public static class LiveCourseCatalogBean {
                /** yyyy-MM-dd HH:mm:ss */
                private String lessonStartTime;

                public String getLessonStartTime() {
                    return lessonStartTime;
                }
            }
        }
    }
}
