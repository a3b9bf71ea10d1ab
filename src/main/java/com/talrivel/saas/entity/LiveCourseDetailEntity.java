/*
 * Holds the detail reply for a live or small-class course. Besides success and message, the top
 * level carries page-wide data: shop switches, the member switch, activities and the share and
 * contact addresses. entity holds the course itself, with price, stock, teachers, buy status,
 * dates, validity and the nearest live lesson. Every nested class implements Serializable, because
 * serializing the top object walks each referenced object and throws NotSerializableException on
 * any that does not, so a new nested type must implement it too. Setters exist only on the teacher
 * item, its image beans and the activity item.
 */
package com.talrivel.saas.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 直播课程、线上小班课的详情：课程信息、最近一次直播(章节)、讲师与助教、店铺开关、活动、分享与咨询地址。
 * 整个对象会放进 Bundle 传给详情页的各个 fragment，所以都实现 Serializable。
 */
public class LiveCourseDetailEntity implements Serializable {

    private boolean success;
    private String message;
    /**
     * entity holds the course; the other top-level fields sit beside it rather than inside it, so
     * they are read from this object directly.
     */
    private EntityBean entity;
    /** 店铺数据开关：评价、互动、咨询、报名人数、服务承诺、活动、优惠券 */
    private ShopDataSwitchBean shopDataSwitch;
    /** 会员开关："1" 表示关闭会员 */
    private String sealSwitch;
    /**
     * Activity names for the course; null when the data leaves it out.
     */
    private List<CourseInfoActivityBean> courseInfoActivity;
    /** 课程分享页地址 */
    private String shareUrl;
    /** 咨询类型："1" 网址，其他为电话 */
    private String customerType;
    /** 咨询网址或电话 */
    private String customerUrl;
    /** 详情页里“咨询”打开的网址 */
    private String consultationUrl;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public ShopDataSwitchBean getShopDataSwitch() {
        return shopDataSwitch;
    }

    /**
     * "1" turns membership off and any other value, or null, does not; "1".equals(getSealSwitch())
     * avoids a null pointer.
     */
    public String getSealSwitch() {
        return sealSwitch;
    }

    public List<CourseInfoActivityBean> getCourseInfoActivity() {
        return courseInfoActivity;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * "1" means getCustomerUrl is a web address and anything else means it is a phone number, so
     * that one value is either opened as a page or dialed, depending on this field.
     */
    public String getCustomerType() {
        return customerType;
    }

    public String getCustomerUrl() {
        return customerUrl;
    }

    public String getConsultationUrl() {
        return consultationUrl;
    }

    public static class EntityBean implements Serializable {
        private int id;
        private String courseName;
        /** 课程状态：1 正常，2、3 下架，4 售罄，5 停售 */
        private int status;
        /**
         * The current price, shown beside orPrice, the original; e.g. 99.0 against 199.0 is 100.0
         * off.
         */
        private double realPrice;
        /** 原价 */
        private double orPrice;
        /** 小班课剩余名额 */
        private String availableStock;
        private ImageMapBean imageMap;
        private List<TeacherListBean> teacherList;
        /** 助教 */
        private List<TeacherListBean> assistantList;
        /**
         * Null when absent, so the null check comes before isBuy or isMemberBut.
         */
        private CourseBuyStatusBean courseBuyStatus;
        /** 初始报名人数 */
        private int initBuyNum;
        private CourseProfileBean courseProfile;
        /** 最近一次(正在进行或即将开始)的直播章节，没有时为空 */
        private LiveCourseCatalogBean liveCourseCatalog;
        private String summary;
        /** 课程详情(html) */
        private String details;
        /** 开课时间 */
        private String openTime;
        /** 结课时间 */
        private String endTime;
        /** 共几讲 */
        private int nodeNum;
        /** 距离停售的天数 */
        private String limitDay;
        /** 有效期类型：2 到固定日期，其他为购买后的天数 */
        private int validType;
        /**
         * Read when validType is not 2, as days of access after purchase; validTime gives the date
         * on which study ends.
         */
        private int validDay;
        /** 可学习至的日期 */
        private String validTime;
        /** 可报名至的日期 */
        private String dontBuyTime;
        /** 更新至 */
        private String freshCatalog;
        /** 服务承诺 */
        private String courseService;
        /** 试听视频码 */
        private String audition;

        public int getId() {
            return id;
        }

        public String getCourseName() {
            return courseName;
        }

        /**
         * Only 1 is normal; 2 and 3 both mean off the shelf, and an absent status reads 0, which
         * is none of the listed codes.
         */
        public int getStatus() {
            return status;
        }

        public double getRealPrice() {
            return realPrice;
        }

        public double getOrPrice() {
            return orPrice;
        }

        /**
         * A String, not an int, so it is parsed before any arithmetic.
         */
        public String getAvailableStock() {
            return availableStock;
        }

        public ImageMapBean getImageMap() {
            return imageMap;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public List<TeacherListBean> getAssistantList() {
            return assistantList;
        }

        public CourseBuyStatusBean getCourseBuyStatus() {
            return courseBuyStatus;
        }

        /**
         * Kept apart from courseProfile.buyCount, the real count; the two are separate fields and
         * neither includes the other.
         */
        public int getInitBuyNum() {
            return initBuyNum;
        }

        public CourseProfileBean getCourseProfile() {
            return courseProfile;
        }

        /**
         * Null when no lesson is live or upcoming, so the null check comes before livePlayState is
         * read.
         */
        public LiveCourseCatalogBean getLiveCourseCatalog() {
            return liveCourseCatalog;
        }

        public String getSummary() {
            return summary;
        }

        /**
         * HTML markup, so it is rendered (for example in a WebView) rather than set as plain text.
         */
        public String getDetails() {
            return details;
        }

        public String getOpenTime() {
            return openTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getNodeNum() {
            return nodeNum;
        }

        public String getLimitDay() {
            return limitDay;
        }

        /**
         * Only 2 means a fixed end date; any other value, including 0 when absent, means validDay
         * days after purchase.
         */
        public int getValidType() {
            return validType;
        }

        public int getValidDay() {
            return validDay;
        }

        public String getValidTime() {
            return validTime;
        }

        public String getDontBuyTime() {
            return dontBuyTime;
        }

        public String getFreshCatalog() {
            return freshCatalog;
        }

        public String getCourseService() {
            return courseService;
        }

        public String getAudition() {
            return audition;
        }

        /**
         * The nesting mirrors the data: imageMap.mobileUrlMap.large is the image URL, and any
         * level can be null.
         */
        public static class ImageMapBean implements Serializable {
            private MobileUrlMapBean mobileUrlMap;

            public MobileUrlMapBean getMobileUrlMap() {
                return mobileUrlMap;
            }

            public static class MobileUrlMapBean implements Serializable {
                private String large;

                public String getLarge() {
                    return large;
                }
            }
        }

        public static class CourseBuyStatusBean implements Serializable {
            /**
             * Both flags read false when the data leaves them out, which is the boolean default.
             */
            private boolean buy;
            /** 是否显示开通会员 */
            private boolean memberBut;

            public boolean isBuy() {
                return buy;
            }

            public boolean isMemberBut() {
                return memberBut;
            }
        }

        public static class CourseProfileBean implements Serializable {
            /** 实际购买人数 */
            private int buyCount;

            /**
             * Real purchases, kept apart from the entity's initBuyNum; 0 when absent.
             */
            public int getBuyCount() {
                return buyCount;
            }
        }

        /**
         * A shorter catalog entry with the same state codes as a full chapter; its material
         * carries whole people rather than ids.
         */
        public static class LiveCourseCatalogBean implements Serializable {
            private int id;
            private String catalogName;
            /** yyyy-MM-dd HH:mm:ss */
            private String lessonStartTime;
            private String lessonEndTime;
            /** 直播状态：1 正在直播，2 未开始，3 已结束，4 可提前进入 */
            private int livePlayState;
            /** 1 有回放 */
            private int replay;
            private MaterialBean material;

            public int getId() {
                return id;
            }

            public String getCatalogName() {
                return catalogName;
            }

            public String getLessonStartTime() {
                return lessonStartTime;
            }

            public String getLessonEndTime() {
                return lessonEndTime;
            }

            /**
             * Codes are as noted on the field; an absent value reads 0, which is outside that
             * list.
             */
            public int getLivePlayState() {
                return livePlayState;
            }

            public int getReplay() {
                return replay;
            }

            public MaterialBean getMaterial() {
                return material;
            }

            /**
             * Unlike the catalog entity's MaterialBean, which holds only a teacher id, this one
             * holds full TeacherListBean objects for the teacher and the assistants.
             */
            public static class MaterialBean implements Serializable {
                /** 授课老师 */
                private TeacherListBean teacher;
                /** 助教 */
                private List<TeacherListBean> assistant;

                public TeacherListBean getTeacher() {
                    return teacher;
                }

                public List<TeacherListBean> getAssistant() {
                    return assistant;
                }
            }
        }

        /**
         * 讲师或助教
         */
        public static class TeacherListBean implements Serializable {
            private int id;
            private String teacherName;
            /** 简介 */
            private String depict;
            private int userNum;
            private int questionNum;
            private double questionFee;
            /** 1 可以提问 */
            private int isQuestion;
            private int courseNum;
            /**
             * ImageMapBeanX and MobileUrlMapBeanX are types of their own with the same shape as
             * ImageMapBean, so an object of one cannot be assigned to the other.
             */
            private ImageMapBeanX imageMap;
            /** true 讲师，false 助教(只在页面里区分，不来自服务端) */
            private boolean teacher;

            public int getId() {
                return id;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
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

            public int getCourseNum() {
                return courseNum;
            }

            public ImageMapBeanX getImageMap() {
                return imageMap;
            }

            public void setImageMap(ImageMapBeanX imageMap) {
                this.imageMap = imageMap;
            }

            /**
             * Reads false until setTeacher is called, because the data does not carry this field,
             * so an item taken from assistantList needs no call.
             */
            public boolean isTeacher() {
                return teacher;
            }

            public void setTeacher(boolean teacher) {
                this.teacher = teacher;
            }

            public static class ImageMapBeanX implements Serializable {
                private MobileUrlMapBeanX mobileUrlMap;

                public MobileUrlMapBeanX getMobileUrlMap() {
                    return mobileUrlMap;
                }

                public void setMobileUrlMap(MobileUrlMapBeanX mobileUrlMap) {
                    this.mobileUrlMap = mobileUrlMap;
                }

                public static class MobileUrlMapBeanX implements Serializable {
                    private String large;

                    public String getLarge() {
                        return large;
                    }

                    public void setLarge(String large) {
                        this.large = large;
                    }
                }
            }
        }
    }

    /**
     * Each switch is a boolean that reads false when missing, so a switch absent from the data
     * counts as off.
     */
    public static class ShopDataSwitchBean implements Serializable {
        private boolean courseEval;
        private boolean courseInte;
        private boolean courseCons;
        private boolean buyNumber;
        private boolean pledge;
        private boolean eventInfo;
        private boolean coupon;

        /** 评价 */
        public boolean getCourseEval() {
            return courseEval;
        }

        /** 互动 */
        public boolean getCourseInte() {
            return courseInte;
        }

        /** 咨询 */
        public boolean getCourseCons() {
            return courseCons;
        }

        /** 显示报名人数 */
        public boolean getBuyNumber() {
            return buyNumber;
        }

        /** 服务承诺 */
        public boolean getPledge() {
            return pledge;
        }

        /** 活动信息 */
        public boolean getEventInfo() {
            return eventInfo;
        }

        /** 优惠券 */
        public boolean getCoupon() {
            return coupon;
        }
    }

    /**
     * Holds only a name; its setter lets an item be built by hand.
     */
    public static class CourseInfoActivityBean implements Serializable {
        private String activityName;

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }
    }
}
