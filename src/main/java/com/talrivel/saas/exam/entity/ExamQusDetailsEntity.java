/*
 * Holds the response returned when an exam, practice or in-class practice is started or resumed.
 * It has a success flag, a message, and an EntityBean with the exam record's timing and scoring
 * settings plus the full question list. Apart from message, the fields have getters only.
 */
package com.talrivel.saas.exam.entity;

import java.util.List;

/**
 * 开始（或继续）一次考试、练习、随堂练习时得到的考试：考试记录和全部试题。
 */
public class ExamQusDetailsEntity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private int examRecordId;
        private String examName;
        /** 1 考试模式（交卷后看答案和解析），2 练习模式（答题时看答案和解析） */
        private int mode;
        /** 限时（秒），0 为不限时 */
        private int examTime;
        /** 上次离开时已用的时间（秒） */
        private int usedTime;
        /**
         * A double, so fractional full marks are kept as they are.
         */
        private double totalScore;
        /** 随堂练习设定的得分率（%） */
        private int scorePercent;
        /**
         * Each element carries its own mutable answer state, so this list also records the user's
         * progress through the session.
         */
        private List<QuestionContentEntity> questionList;

        public int getExamRecordId() {
            return examRecordId;
        }

        public String getExamName() {
            return examName;
        }

        public int getMode() {
            return mode;
        }

        public int getExamTime() {
            return examTime;
        }

        /**
         * Read with examTime to get the time left on resume: a 1800-second limit with 600 used
         * leaves 1200. When examTime is 0 there is no limit to count down.
         */
        public int getUsedTime() {
            return usedTime;
        }

        public double getTotalScore() {
            return totalScore;
        }

        public int getScorePercent() {
            return scorePercent;
        }

        public List<QuestionContentEntity> getQuestionList() {
            return questionList;
        }
    }
}
