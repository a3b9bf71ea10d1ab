/*
 * Holds the reply to handing in a practice quiz inside a course: a success flag, a message and one
 * EntityBean with the result. Every field is private and has only a getter, with no setter or
 * constructor, so only reflection-based code such as a JSON mapper can fill the values, and
 * readers see them read-only.
 */
package com.talrivel.saas.entity;

/**
 * 随堂练习交卷的结果：练习记录、设定的得分率和本次得分率、交卷时间，以及回到课程时要带的课程信息。
 */
public class ExamForCourseEntity {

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
         * Identifies this hand-in's record, kept as a String exactly as received rather than
         * parsed.
         */
        private String examRecordId;
        /** 设定的得分率（%） */
        private String scorePercent;
        /** 本次得分率（%） */
        private String accuracy;
        /** 交卷时间，如 "2024-05-01 10:20" */
        private String examTime;
        private String courseName;
        private String courseTypeKey;
        private String courseImg;

        public String getExamRecordId() {
            return examRecordId;
        }

        public String getScorePercent() {
            return scorePercent;
        }

        public String getAccuracy() {
            return accuracy;
        }

        public String getExamTime() {
            return examTime;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseTypeKey() {
            return courseTypeKey;
        }

        public String getCourseImg() {
            return courseImg;
        }
    }
}
