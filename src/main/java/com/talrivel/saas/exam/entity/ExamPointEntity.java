/*
 * Response listing a subject's exam points with a count pair for each.
 */
package com.talrivel.saas.exam.entity;

import java.util.List;

/**
 * 科目的考点和每个考点的题数：考点练习里是题库的题量和本人做过的题数，错题本、收藏夹里是本人的
 * 错题、收藏的题数。
 */
public class ExamPointEntity {

    private boolean success;
    private String message;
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
         * Passed as the pointId to the create calls.
         */
        private int id;
        private String pointName;
        private int questionCount;
        /**
         * Compared with questionCount as done out of total.
         */
        private int doneCount;

        public int getId() {
            return id;
        }

        public String getPointName() {
            return pointName;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public int getDoneCount() {
            return doneCount;
        }
    }
}
