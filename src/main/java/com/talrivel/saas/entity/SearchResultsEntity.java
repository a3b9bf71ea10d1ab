/*
 * Models a global search result as four separate lists in EntityBean: courses, teachers, exam
 * papers and articles, each with its own bean. Courses and teachers share this file's
 * ImageMapBean, which wraps a MobileUrlMapBean holding one large image address, so reaching an
 * image means getImageMap().getMobileUrlMap().getLarge() with a null check at each step. Exam
 * papers add an ExamBuyStatusBean with the user's sign-up state.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * 全局搜索结果：课程、讲师、试卷、资讯四组。
 */
public class SearchResultsEntity {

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
         * None of the four lists has a default, so a group absent from the result is null rather
         * than empty.
         */
        private List<CourseListBean> courseList;
        private List<TeacherListBean> teacherList;
        private List<ExamPaperListBean> examPaperList;
        private List<ArticleListBean> articleList;

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public List<ExamPaperListBean> getExamPaperList() {
            return examPaperList;
        }

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        /**
         * A type of its own, separate from CourseDetailEntity.ImageMapBean, so a value of one
         * cannot be assigned to the other.
         */
        public static class ImageMapBean {
            private MobileUrlMapBean mobileUrlMap;

            public MobileUrlMapBean getMobileUrlMap() {
                return mobileUrlMap;
            }
        }

        /**
         * Holds only the large image address; a missing map at either level reads as null.
         */
        public static class MobileUrlMapBean {
            private String large;

            public String getLarge() {
                return large;
            }
        }

        public static class CourseListBean {
            private int id;
            private String courseName;
            /** VIDEO、LIVE、SMALL、COLUMNS、PACKAGE… */
            private String courseTypeKey;
            private double realPrice;
            private ImageMapBean imageMap;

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

            public ImageMapBean getImageMap() {
                return imageMap;
            }
        }

        /**
         * A teacher hit with counts of users and questions, a question fee and an image map.
         */
        public static class TeacherListBean {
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

            /**
             * An int, not a boolean; its values are not described here, so read it as given.
             */
            public int getIsQuestion() {
                return isQuestion;
            }

            public ImageMapBean getImageMap() {
                return imageMap;
            }
        }

        public static class ExamPaperListBean {
            private int id;
            private String name;
            /** 题目数 */
            private int questionNum;
            /** 1：收费试卷 */
            private int sale;
            private double price;
            /**
             * Read with sale: for example sale 1, buy false and freeBuyBut true describe a charged
             * paper the user has not joined but may still join free.
             */
            private ExamBuyStatusBean examBuyStatus;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getQuestionNum() {
                return questionNum;
            }

            /**
             * Only 1 is described; any other value, including 0 when absent, has no meaning given
             * here.
             */
            public int getSale() {
                return sale;
            }

            public double getPrice() {
                return price;
            }

            public ExamBuyStatusBean getExamBuyStatus() {
                return examBuyStatus;
            }

            public static class ExamBuyStatusBean {
                /** 是否已报名（已购买） */
                private boolean buy;
                /** 收费试卷是否仍可免费报名 */
                private boolean freeBuyBut;
                private String payType;
                private int recordId;

                public boolean isBuy() {
                    return buy;
                }

                public boolean isFreeBuyBut() {
                    return freeBuyBut;
                }

                public String getPayType() {
                    return payType;
                }

                public int getRecordId() {
                    return recordId;
                }
            }
        }

        /**
         * Only id, title and time; unlike courses and teachers, articles carry no image map.
         */
        public static class ArticleListBean {
            private int id;
            private String title;
            /**
             * Kept as text as sent; nothing here parses it.
             */
            private String createTime;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
