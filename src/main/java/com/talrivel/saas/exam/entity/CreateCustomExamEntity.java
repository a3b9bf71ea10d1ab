/*
 * Response to creating an exam. The answering screen is opened with the EntityBean, which carries
 * the exam record id, name, mode and question count.
 */
package com.talrivel.saas.exam.entity;

import java.io.Serializable;

/**
 * 新建的一次考试（真题、考点练习、智能组卷、错题、收藏）：进入答题页用它的考试记录id。
 */
public class CreateCustomExamEntity {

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

    /**
     * Serializable so the bean can be put into an Intent or Bundle when the answering screen
     * starts.
     */
    public static class EntityBean implements Serializable {
        /**
         * Identifies the exam for later calls such as getExamCard and saveExamRecord.
         */
        private int examRecordId;
        private String examName;
        /** 1 考试模式，2 练习模式 */
        private int mode;
        private int questionCount;

        public int getExamRecordId() {
            return examRecordId;
        }

        public String getExamName() {
            return examName;
        }

        public int getMode() {
            return mode;
        }

        public int getQuestionCount() {
            return questionCount;
        }
    }
}
