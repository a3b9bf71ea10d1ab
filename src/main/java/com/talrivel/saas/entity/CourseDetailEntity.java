/*
 * Groups the response shapes of a recorded-course or package detail page as nested static classes;
 * the outer class has no fields and only acts as a namespace. DetailEntity holds the course
 * itself. DirectoryEntity and its two slimmer variants hold the chapter tree, and FeedBackEntity
 * holds one page of reviews. ImageMapBean and the catalog classes are shared across these
 * responses, so changing one shape affects every response that reuses it. Every class is
 * Serializable, because Java serialization throws NotSerializableException on any reachable object
 * that is not.
 */
package com.talrivel.saas.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 录播课程/套餐详情页的数据：详情、目录、评价
 */
public class CourseDetailEntity implements Serializable {

    /**
     * 课程详情
     */
    public static class DetailEntity implements Serializable {
        /**
         * None of these fields has a setter. They keep the Java defaults (false, null, 0) unless
         * they are filled by reflection, as Gson does.
         */
        private boolean success;
        private String message;
        private EntityBean entity;
        /**
         * Stays null when the response omits it, so guard against null before reading its
         * switches.
         */
        private ShopDataSwitchBean shopDataSwitch;
        /**
         * 会员开关：2 表示店铺开通了会员
         */
        private int sealSwitch;
        /**
         * 课程参加的活动
         */
        private List<CourseInfoActivityBean> courseInfoActivity;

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
         * Compare with 2 exactly. The int defaults to 0 when the key is absent.
         */
        public int getSealSwitch() {
            return sealSwitch;
        }

        /**
         * Check for null as well as empty before iterating.
         */
        public List<CourseInfoActivityBean> getCourseInfoActivity() {
            return courseInfoActivity;
        }

        /**
         * Describes one course or one package. The same shape serves both, and packageX tells them
         * apart.
         */
        public static class EntityBean implements Serializable {
            private int id;
            private String courseName;
            private String courseTypeKey;
            /**
             * 是否是套餐
             */
            @SerializedName("package")
            private boolean packageX;
            private ImageMapBean imageMap;
            private CourseBuyStatusBean courseBuyStatus;
            /**
             * 1 表示会员课程
             */
            private int memberCourse;
            /**
             * 课程状态：1 正常，2、3 已下架，4 已售罄，5 已停售
             */
            private int status;
            /**
             * This is a double, so sums can show binary rounding; format the value before display.
             */
            private double realPrice;
            private int buyNum;
            private int lessonNum;
            private String summary;
            private String serviceDesc;
            private String memberDesc;
            /**
             * 有效期类型：1 有效至某日，2 购买后若干天
             */
            private int validType;
            /**
             * validTime is read when validType is 1, and validDay when validType is 2. For
             * example, type 2 with validDay 365 means 365 days of access after purchase.
             */
            private String validTime;
            private int validDay;
            /**
             * 咨询方式："1" 网页咨询，其他为电话咨询
             */
            private String advisoryType;
            /**
             * 咨询地址或电话，为空表示没有咨询
             */
            private String advisoryUrl;
            private String shareUrl;
            private List<TeacherBean> teacherList;

            public int getId() {
                return id;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseTypeKey() {
                return courseTypeKey;
            }

            public boolean isPackageX() {
                return packageX;
            }

            public ImageMapBean getImageMap() {
                return imageMap;
            }

            public CourseBuyStatusBean getCourseBuyStatus() {
                return courseBuyStatus;
            }

            public int getMemberCourse() {
                return memberCourse;
            }

            /**
             * Values outside 1 to 5, such as the default 0, match none of the listed states.
             */
            public int getStatus() {
                return status;
            }

            public double getRealPrice() {
                return realPrice;
            }

            public int getBuyNum() {
                return buyNum;
            }

            public int getLessonNum() {
                return lessonNum;
            }

            public String getSummary() {
                return summary;
            }

            public String getServiceDesc() {
                return serviceDesc;
            }

            public String getMemberDesc() {
                return memberDesc;
            }

            public int getValidType() {
                return validType;
            }

            public String getValidTime() {
                return validTime;
            }

            public int getValidDay() {
                return validDay;
            }

            /**
             * This is a string, so compare it with "1" using equals. Any other value, including
             * null, means phone consultation.
             */
            public String getAdvisoryType() {
                return advisoryType;
            }

            /**
             * Check for null and empty alike, since either one means there is no consultation.
             */
            public String getAdvisoryUrl() {
                return advisoryUrl;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public List<TeacherBean> getTeacherList() {
                return teacherList;
            }

            /**
             * buy and free are separate flags. record stays null when the response carries no
             * purchase record.
             */
            public static class CourseBuyStatusBean implements Serializable {
                private boolean buy;
                private boolean free;
                private RecordBean record;

                public boolean isBuy() {
                    return buy;
                }

                public boolean isFree() {
                    return free;
                }

                public RecordBean getRecord() {
                    return record;
                }

                /**
                 * 购买记录
                 */
                public static class RecordBean implements Serializable {
                    /**
                     * 0 未激活，1 已激活
                     */
                    private int status;
                    private String orderNo;

                    /**
                     * The default 0 also means not activated, so a missing status reads as
                     * inactive.
                     */
                    public int getStatus() {
                        return status;
                    }

                    public String getOrderNo() {
                        return orderNo;
                    }
                }
            }

            /**
             * Teachers reuse the outer ImageMapBean, so an avatar comes from the same large/small
             * URL pair that course images use.
             */
            public static class TeacherBean implements Serializable {
                private int id;
                private String teacherName;
                private ImageMapBean imageMap;

                public int getId() {
                    return id;
                }

                public String getTeacherName() {
                    return teacherName;
                }

                public ImageMapBean getImageMap() {
                    return imageMap;
                }
            }
        }

        /**
         * 店铺的详情页开关
         */
        public static class ShopDataSwitchBean implements Serializable {
            /**
             * Each switch is a plain boolean that defaults to false, so an omitted key reads as
             * off.
             */
            private boolean courseEval;
            private boolean courseInte;
            private boolean courseCons;
            private boolean buyNumber;
            private boolean pledge;
            private boolean eventInfo;
            private boolean coupon;

            /**
             * The getters use the get prefix instead of is. Gson reads fields directly, so the
             * prefix has no effect on parsing.
             */
            public boolean getCourseEval() {
                return courseEval;
            }

            public boolean getCourseInte() {
                return courseInte;
            }

            public boolean getCourseCons() {
                return courseCons;
            }

            public boolean getBuyNumber() {
                return buyNumber;
            }

            public boolean getPledge() {
                return pledge;
            }

            public boolean getEventInfo() {
                return eventInfo;
            }

            public boolean getCoupon() {
                return coupon;
            }
        }

        /**
         * Only the activity name is mapped. Gson drops any other keys in each activity item.
         */
        public static class CourseInfoActivityBean implements Serializable {
            private String activityName;

            public String getActivityName() {
                return activityName;
            }
        }
    }

    /**
     * Sits at the outer level so that the course in DetailEntity and its teachers can share it.
     * Only the mobile URLs are mapped.
     */
    public static class ImageMapBean implements Serializable {
        private MobileUrlMapBean mobileUrlMap;

        public MobileUrlMapBean getMobileUrlMap() {
            return mobileUrlMap;
        }

        public static class MobileUrlMapBean implements Serializable {
            /**
             * Either URL stays null if the response omits it.
             */
            private String large;
            private String small;

            public String getLarge() {
                return large;
            }

            public String getSmall() {
                return small;
            }
        }
    }

    /**
     * 课程目录：套餐按顺序包含多门课，普通课程只有一门
     */
    public static class DirectoryEntity implements Serializable {
        /**
         * Unlike the detail classes, this class and its EntityBean have setters. Code can
         * therefore build or edit a directory after parsing, for example by replacing a course's
         * chapter list.
         */
        private boolean success;
        private String message;
        private List<EntityBean> entity;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<EntityBean> getEntity() {
            return entity;
        }

        public void setEntity(List<EntityBean> entity) {
            this.entity = entity;
        }

        /**
         * Wraps one course of the directory. A normal course gives one such item, and a package
         * gives one item per course in package order.
         */
        public static class EntityBean implements Serializable {
            private int id;
            private CourseBean course;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public CourseBean getCourse() {
                return course;
            }

            public void setCourse(CourseBean course) {
                this.course = course;
            }

            /**
             * CourseBean refers to itself through both packageCourseList and course, so a package
             * forms a tree: the package node, then each list item, then that item's course field,
             * which holds the real course and its catalogList.
             */
            public static class CourseBean implements Serializable {
                private int id;
                private String courseName;
                private String courseTypeKey;
                /**
                 * 套餐内的课程，每项的 course 为该课程
                 */
                private List<CourseBean> packageCourseList;
                /**
                 * For example, a package with two courses has a packageCourseList of size 2, and
                 * packageCourseList.get(1).getCourse().getCatalogList() lists the second course's
                 * chapters.
                 */
                private CourseBean course;
                private List<CatalogListBean> catalogList;

                public int getId() {
                    return id;
                }

                public String getCourseName() {
                    return courseName;
                }

                public String getCourseTypeKey() {
                    return courseTypeKey;
                }

                public List<CourseBean> getPackageCourseList() {
                    return packageCourseList;
                }

                public CourseBean getCourse() {
                    return course;
                }

                public List<CatalogListBean> getCatalogList() {
                    return catalogList;
                }

                /**
                 * This is the only setter on CourseBean. Its list type matches the entity of
                 * DirectoryNewCatalogEntity, so a separately loaded chapter list can be put in
                 * place here.
                 */
                public void setCatalogList(List<CatalogListBean> catalogList) {
                    this.catalogList = catalogList;
                }

                /**
                 * 章(一级目录)
                 */
                public static class CatalogListBean implements Serializable {
                    private int id;
                    private String catalogName;
                    /**
                     * 大于 0 表示本章有可播放的内容
                     */
                    private int materialId;
                    /**
                     * A chapter can be playable through its own material, can only group sections
                     * in subCatalogList, or both. For example, materialId 0 with three sections
                     * means the chapter plays nothing itself and its sections hold the content.
                     */
                    private String materialTypeKey;
                    private MaterialBean material;
                    /**
                     * 章节测试的题目ID，为空表示没有测试
                     */
                    private String questionIds;
                    /**
                     * 是否可以试听
                     */
                    private boolean audition;
                    private List<SubCatalogListBean> subCatalogList;
                    /**
                     * catalogIndex has a setter, so the chapter's position can be assigned after
                     * parsing. Until then it stays 0.
                     */
                    private int catalogIndex;

                    public int getId() {
                        return id;
                    }

                    public String getCatalogName() {
                        return catalogName;
                    }

                    public int getMaterialId() {
                        return materialId;
                    }

                    public String getMaterialTypeKey() {
                        return materialTypeKey;
                    }

                    public MaterialBean getMaterial() {
                        return material;
                    }

                    /**
                     * Check for null and empty alike, since either one means there is no chapter
                     * test.
                     */
                    public String getQuestionIds() {
                        return questionIds;
                    }

                    public boolean isAudition() {
                        return audition;
                    }

                    public List<SubCatalogListBean> getSubCatalogList() {
                        return subCatalogList;
                    }

                    public int getCatalogIndex() {
                        return catalogIndex;
                    }

                    public void setCatalogIndex(int catalogIndex) {
                        this.catalogIndex = catalogIndex;
                    }

                    /**
                     * 节(二级目录)
                     */
                    public static class SubCatalogListBean implements Serializable {
                        /**
                         * A section repeats the chapter's material, test and audition fields, and
                         * adds fields that link it back to its chapter.
                         */
                        private int id;
                        private String catalogName;
                        private int materialId;
                        private String materialTypeKey;
                        private MaterialBean material;
                        private String questionIds;
                        private boolean audition;
                        /**
                         * catalogIndex, parentCatalogIndex and parentName all have setters and
                         * default to 0, 0 and null. A section therefore knows its own position and
                         * its chapter only after code assigns these fields.
                         */
                        private int catalogIndex;
                        private int parentCatalogIndex;
                        private String parentName;

                        public int getId() {
                            return id;
                        }

                        public String getCatalogName() {
                            return catalogName;
                        }

                        public int getMaterialId() {
                            return materialId;
                        }

                        public String getMaterialTypeKey() {
                            return materialTypeKey;
                        }

                        public MaterialBean getMaterial() {
                            return material;
                        }

                        public String getQuestionIds() {
                            return questionIds;
                        }

                        public boolean isAudition() {
                            return audition;
                        }

                        public int getCatalogIndex() {
                            return catalogIndex;
                        }

                        public void setCatalogIndex(int catalogIndex) {
                            this.catalogIndex = catalogIndex;
                        }

                        public int getParentCatalogIndex() {
                            return parentCatalogIndex;
                        }

                        public void setParentCatalogIndex(int parentCatalogIndex) {
                            this.parentCatalogIndex = parentCatalogIndex;
                        }

                        public String getParentName() {
                            return parentName;
                        }

                        public void setParentName(String parentName) {
                            this.parentName = parentName;
                        }
                    }
                }

                /**
                 * 章节的素材
                 */
                public static class MaterialBean implements Serializable {
                    private int id;
                    private int teacherId;
                    /**
                     * 是否允许向讲师提问
                     */
                    private boolean teacherQuestion;
                    /**
                     * 时长(秒)
                     */
                    private int videoDuration;

                    public int getId() {
                        return id;
                    }

                    public int getTeacherId() {
                        return teacherId;
                    }

                    public boolean isTeacherQuestion() {
                        return teacherQuestion;
                    }

                    /**
                     * For example, 125 seconds is 2 minutes 5 seconds. The value is 0 when the key
                     * is absent.
                     */
                    public int getVideoDuration() {
                        return videoDuration;
                    }
                }
            }
        }
    }

    /**
     * 一门课程的目录(章列表)
     */
    public static class DirectoryNewCatalogEntity implements Serializable {
        /**
         * Returns the bare chapter list of one course. It reuses CatalogListBean, so the list can
         * be handed to a CourseBean through setCatalogList.
         */
        private boolean success;
        private String message;
        private List<DirectoryEntity.EntityBean.CourseBean.CatalogListBean> entity;

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }

        public List<DirectoryEntity.EntityBean.CourseBean.CatalogListBean> getEntity() {
            return entity;
        }
    }

    /**
     * 课程信息；套餐时带有套餐内的课程
     */
    public static class DirectoryNewCourseEntity implements Serializable {
        /**
         * Returns the course node without the outer EntityBean wrapper. For a package, its
         * packageCourseList carries the member courses.
         */
        private boolean success;
        private String message;
        private DirectoryEntity.EntityBean.CourseBean entity;

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }

        public DirectoryEntity.EntityBean.CourseBean getEntity() {
            return entity;
        }
    }

    /**
     * 课程评价(分页)
     */
    public static class FeedBackEntity implements Serializable {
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

        public static class EntityBean implements Serializable {
            /**
             * list holds only the current page, while size counts reviews across all pages.
             */
            private List<ListBean> list;
            /**
             * 评价总数
             */
            private int size;
            /**
             * Compare currentPage with totalPage to decide whether to request another page.
             */
            private int currentPage;
            private int totalPage;

            public List<ListBean> getList() {
                return list;
            }

            public int getSize() {
                return size;
            }

            public int getCurrentPage() {
                return currentPage;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public static class ListBean implements Serializable {
                private int id;
                private String userName;
                private String headImg;
                private String content;
                private String createTime;
                /**
                 * 评分 1-5
                 */
                private int score;
                private String catalogName;

                public int getId() {
                    return id;
                }

                public String getUserName() {
                    return userName;
                }

                public String getHeadImg() {
                    return headImg;
                }

                public String getContent() {
                    return content;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getScore() {
                    return score;
                }

                public String getCatalogName() {
                    return catalogName;
                }

                /**
                 * 同一条评价(同一ID)视为相同，翻页时据此判断是否已加载过
                 */
                @Override
                public boolean equals(Object o) {
                    // Only id is compared; name, content and score are ignored. Two objects with
                    // id 42 are equal even if their text differs.
                    if (this == o) return true;
                    // instanceof also accepts subclasses and rejects null, so equals(null) returns
                    // false.
                    if (!(o instanceof ListBean)) return false;
                    return id == ((ListBean) o).id;
                }

                @Override
                public int hashCode() {
                    // Returns the id itself, so equal reviews hash alike and HashSet and HashMap
                    // lookups stay consistent with equals. For example, a review with id 42 that
                    // appears on page 1 and again on page 2 collapses into one set entry.
                    return id;
                }
            }
        }
    }
}
