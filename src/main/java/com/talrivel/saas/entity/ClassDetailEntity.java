/*
 * Response for one class: success and message report the call, and entity holds the class together
 * with its courses and discussion topics as two nested lists. Every level has getters only, so
 * nothing here fills or changes a value.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * 一个班级：简介、成员数、我是否已加入、班级的课程和讨论。
 */
public class ClassDetailEntity {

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
         * The class id is a String, as in ClassListEntity's items, so lists and details both pass
         * it on as text.
         */
        private String id;
        private String name;
        private String intro;
        private int memberNum;
        private boolean joined;
        /**
         * Either list stays null when the response has none, so check it before iterating.
         */
        private List<CourseBean> courseList;
        private List<TopicBean> topicList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIntro() {
            return intro;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public boolean isJoined() {
            return joined;
        }

        public List<CourseBean> getCourseList() {
            return courseList;
        }

        public List<TopicBean> getTopicList() {
            return topicList;
        }

        /**
         * A course in the class; courseTypeKey is kept as the text key it arrives as.
         */
        public static class CourseBean {
            private int id;
            private String courseName;
            private String courseTypeKey;

            public int getId() {
                return id;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseTypeKey() {
                return courseTypeKey;
            }
        }

        /**
         * 班级里的一条讨论
         */
        public static class TopicBean {
            /**
             * Topic ids are long while course ids are int, so a topic id does not fit an int
             * variable without possible loss.
             */
            private long id;
            private String title;
            private String content;
            private String nickname;
            private String createTime;

            public long getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getNickname() {
                return nickname;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
