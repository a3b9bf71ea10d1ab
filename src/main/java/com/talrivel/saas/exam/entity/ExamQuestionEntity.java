/*
 * One page of an exam's questions with answers, explanations and grading.
 */
package com.talrivel.saas.exam.entity;

import java.util.List;

/**
 * 一次考试的试题（分页），带答案、解析和判分结果，用于查看解析。
 */
public class ExamQuestionEntity {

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
         * Paging is by page number: currentPage out of totalPage.
         */
        private int currentPage;
        private int totalPage;
        /** 这一类（全部或错题）试题的总数 */
        private int totalCount;
        /**
         * Only this page's questions.
         */
        private List<QuestionContentEntity> questionList;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public List<QuestionContentEntity> getQuestionList() {
            return questionList;
        }
    }
}
