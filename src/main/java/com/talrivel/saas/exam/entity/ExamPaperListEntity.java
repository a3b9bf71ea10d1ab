/*
 * Response listing a subject's past exam papers.
 */
package com.talrivel.saas.exam.entity;

import java.util.List;

/**
 * 所选科目的真题试卷。
 */
public class ExamPaperListEntity {

    private boolean success;
    private String message;
    /**
     * Can be null. ExamRealTopicTestActivity treats null as no papers.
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
        /**
         * Sent as a string to createPaperExam.
         */
        private int id;
        private String name;
        private int questionCount;
        /**
         * May be fractional. ExamRealTopicTestActivity.score drops the decimal only for whole
         * values.
         */
        private double totalScore;
        /** 限时（分钟） */
        private int examTime;
        /** 本人交卷的次数 */
        private int doneCount;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public double getTotalScore() {
            return totalScore;
        }

        public int getExamTime() {
            return examTime;
        }

        public int getDoneCount() {
            return doneCount;
        }
    }
}
