/*
 * One page of the user's exam records.
 */
package com.talrivel.saas.exam.entity;

import java.util.List;

/**
 * 本人的考试记录（分页，最近的在前）。
 */
public class ExamHistoryEntity {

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
         * The requested page number.
         */
        private int currentPage;
        /**
         * Loading is finished when currentPage reaches totalPage.
         */
        private int totalPage;
        private List<RecordBean> recordList;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<RecordBean> getRecordList() {
            return recordList;
        }
    }

    public static class RecordBean {
        /**
         * Identifies the record for reopening it in the answering or explanation screens.
         */
        private int examRecordId;
        private String examName;
        /** 真题、考点练习、智能组卷、错题练习、收藏练习、随堂练习 */
        private String typeName;
        /** 1 答题中，2 已交卷 */
        private int status;
        /**
         * Together with totalScore, the points earned out of the full score.
         */
        private double score;
        private double totalScore;
        /**
         * Total questions in the exam.
         */
        private int questionCount;
        /**
         * Questions answered so far. For example, 12 of 30 means 18 are still open.
         */
        private int doneCount;
        /**
         * Kept as the string the server sends.
         */
        private String createTime;

        public int getExamRecordId() {
            return examRecordId;
        }

        public String getExamName() {
            return examName;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getStatus() {
            return status;
        }

        public double getScore() {
            return score;
        }

        public double getTotalScore() {
            return totalScore;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public int getDoneCount() {
            return doneCount;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
