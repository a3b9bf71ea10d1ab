/*
 * Models the home page's course block response. EntityBean holds one list per section (hot lives,
 * cloud classes, recommended packages, picks, hot sellers and teachers) plus the buy-count switch.
 * Each course section wraps a shared DataTypeMapBean, so the same display code can read a course
 * from any section. Teachers appear both as a top-level list and inside each course.
 * TeacherListBean and its image types are Serializable, so a teacher can be handed on whole.
 */
package com.talrivel.saas.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页的直播与课程数据：热门直播、云课堂、推荐套餐、精选课程、热销课程、讲师和店铺的显示开关。
 * 课程类的每一项都把课程放在 dataTypeMap 里。
 */
public class StudyNewEntity {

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
        private List<HotLiveCourseListBean> hotLiveCourseList;
        private List<SmallClassListBean> smallClassList;
        /**
         * Packages reuse ChoiceCourseListBean, so a package row and a pick row have the same
         * shape. Only the list they came from tells them apart.
         */
        private List<ChoiceCourseListBean> packageCourseList;
        private List<ChoiceCourseListBean> choiceCourseList;
        private List<HotCourseListBean> hotCourseList;
        private List<TeacherListBean> teacherList;
        /**
         * Null when the response leaves it out. Guard it before calling getBuyNumber().
         */
        private ShopDataSwitchBean shopDataSwitch;

        public List<HotLiveCourseListBean> getHotLiveCourseList() {
            return hotLiveCourseList;
        }

        public List<SmallClassListBean> getSmallClassList() {
            return smallClassList;
        }

        public List<ChoiceCourseListBean> getPackageCourseList() {
            return packageCourseList;
        }

        public List<ChoiceCourseListBean> getChoiceCourseList() {
            return choiceCourseList;
        }

        public List<HotCourseListBean> getHotCourseList() {
            return hotCourseList;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public ShopDataSwitchBean getShopDataSwitch() {
            return shopDataSwitch;
        }

        public static class ShopDataSwitchBean {
            /** 是否显示购买人数 */
            private boolean buyNumber;

            /**
             * Defaults to false, so buy counts stay hidden when the switch is missing.
             */
            public boolean getBuyNumber() {
                return buyNumber;
            }
        }

        public static class ChoiceCourseListBean {
            private DataTypeMapBean dataTypeMap;

            public DataTypeMapBean getDataTypeMap() {
                return dataTypeMap;
            }
        }

        public static class HotCourseListBean {
            /** 课程状态，作为 "is_sold_out" 传给详情页 */
            private int status;
            private DataTypeMapBean dataTypeMap;

            /**
             * Passed on as a plain int. Nothing here maps it to a boolean, so the receiving screen
             * reads the raw code.
             */
            public int getStatus() {
                return status;
            }

            public DataTypeMapBean getDataTypeMap() {
                return dataTypeMap;
            }
        }

        public static class HotLiveCourseListBean {
            /** yyyy-MM-dd HH:mm:ss */
            private String createTime;
            private DataTypeMapBean dataTypeMap;

            /**
             * The pattern is fixed-width with the most significant part first, so two values in it
             * also compare correctly as plain strings.
             */
            public String getCreateTime() {
                return createTime;
            }

            public DataTypeMapBean getDataTypeMap() {
                return dataTypeMap;
            }
        }

        public static class SmallClassListBean {
            private DataTypeMapBean dataTypeMap;

            public DataTypeMapBean getDataTypeMap() {
                return dataTypeMap;
            }
        }

        /**
         * 一门课程
         */
        public static class DataTypeMapBean {
            private int id;
            private String courseName;
            private String courseTypeKey;
            private String summary;
            /**
             * Both prices are doubles, so compare them with a tolerance rather than ==. For
             * example, 0.1 + 0.2 is not exactly 0.3.
             */
            private double realPrice;
            private double orPrice;
            /** 非 0 表示会员课 */
            private int memberCourse;
            /**
             * A separate figure from courseProfile.getBuyCount(). Nothing here adds one to the
             * other.
             */
            private int initBuyNum;
            /**
             * May be null. Read buyCount through it only after a check.
             */
            private CourseProfileBean courseProfile;
            private ImageMapBean imageMap;
            /**
             * Holds lessonStartTime and is null when the response has none.
             */
            private LiveCourseCatalogBean liveCourseCatalog;
            /**
             * Uses the same TeacherListBean as EntityBean.teacherList, so a teacher from either
             * place can be passed on as teacherBean.
             */
            private List<TeacherListBean> teacherList;

            public int getId() {
                return id;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseTypeKey() {
                return courseTypeKey;
            }

            public String getSummary() {
                return summary;
            }

            public double getRealPrice() {
                return realPrice;
            }

            public double getOrPrice() {
                return orPrice;
            }

            /**
             * Any non-zero value counts, so test != 0 rather than == 1.
             */
            public int getMemberCourse() {
                return memberCourse;
            }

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

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }
        }

        /**
         * buyCount sits one level down here, apart from the course's initBuyNum.
         */
        public static class CourseProfileBean {
            private int buyCount;

            public int getBuyCount() {
                return buyCount;
            }
        }

        public static class LiveCourseCatalogBean {
            /** yyyy-MM-dd HH:mm:ss */
            private String lessonStartTime;

            /**
             * Fixed-width and most significant part first, so these values sort correctly as
             * strings too.
             */
            public String getLessonStartTime() {
                return lessonStartTime;
            }
        }

        /**
         * Serializable because TeacherListBean holds one. That only works because its own field,
         * MobileUrlMapBean, is Serializable as well.
         */
        public static class ImageMapBean implements Serializable {
            private MobileUrlMapBean mobileUrlMap;

            public MobileUrlMapBean getMobileUrlMap() {
                return mobileUrlMap;
            }
        }

        /**
         * Its only field is a String, so a serialized teacher carries the cover path along with
         * it.
         */
        public static class MobileUrlMapBean implements Serializable {
            private String large;

            public String getLarge() {
                return large;
            }
        }

        /**
         * 讲师，整个对象作为 "teacherBean" 传给讲师详情页
         */
        public static class TeacherListBean implements Serializable {
            /**
             * Every field is a primitive, a String or a Serializable image bean, which keeps the
             * whole object serializable. A field of any other type would break passing it on.
             */
            private int id;
            private String teacherName;
            private String depict;
            private int userNum;
            private int questionNum;
            private double questionFee;
            private int isQuestion;
            private ImageMapBean imageMap;

            public int getId() {
                return id;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getDepict() {
                return depict;
            }

            public int getUserNum() {
                return userNum;
            }

            public int getQuestionNum() {
                return questionNum;
            }

            public double getQuestionFee() {
                return questionFee;
            }

            public int getIsQuestion() {
                return isQuestion;
            }

            public ImageMapBean getImageMap() {
                return imageMap;
            }
        }
    }
}
