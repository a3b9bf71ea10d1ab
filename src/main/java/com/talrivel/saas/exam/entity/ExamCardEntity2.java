/*
 * Answer card response. It holds each question's answer status, plus overall results once the exam
 * is submitted.
 */
package com.talrivel.saas.exam.entity;

import java.util.List;

/**
 * 答题卡：每道题的作答状态；已交卷的考试还有得分、正确率和答对、答错、未答的题数。
 */
public class ExamCardEntity2 {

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
        private int examRecordId;
        private String examName;
        /** 1 答题中，2 已交卷 */
        private int status;
        /**
         * Together with totalScore, the points earned out of the full score.
         */
        private double score;
        private double totalScore;
        /** 正确率（%） */
        private double accuracy;
        private int rightCount;
        private int wrongCount;
        private int undoCount;
        /** 用时（秒） */
        private int examTime;
        /**
         * One entry per question, in card order.
         */
        private List<CardBean> cardList;

        public int getExamRecordId() {
            return examRecordId;
        }

        public String getExamName() {
            return examName;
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

        public double getAccuracy() {
            return accuracy;
        }

        public int getRightCount() {
            return rightCount;
        }

        public int getWrongCount() {
            return wrongCount;
        }

        public int getUndoCount() {
            return undoCount;
        }

        public int getExamTime() {
            return examTime;
        }

        public List<CardBean> getCardList() {
            return cardList;
        }
    }

    /** 答题卡上的一道题 */
    public static class CardBean {
        /**
         * Identifies the question itself. It is also the argument of questionCollection.
         */
        private int questionId;
        /**
         * Identifies this exam's answer record for the question, which saveQuestionRecord takes.
         */
        private int questionRecordId;
        /** 同 QuestionContentEntity 的作答状态 */
        private int status;

        public int getQuestionId() {
            return questionId;
        }

        public int getQuestionRecordId() {
            return questionRecordId;
        }

        public int getStatus() {
            return status;
        }
    }
}
