/*
 * Holds the result of an in-class practice: a success flag, a message, and an EntityBean in two
 * parts. The exam record holds the score rate as a whole percentage and the knowledge points
 * covered. The answer card lists each question's full score and earned score.
 */
package com.talrivel.saas.exam.entity;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 一次随堂练习的结果：正确率、知识点、每题的得分
 */
public class SelfEvaluationEntity {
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
        private ExamRecordBean examRecord;
        private CardDataBean cardData;

        public ExamRecordBean getExamRecord() {
            return examRecord;
        }

        public CardDataBean getCardData() {
            return cardData;
        }

        public static class ExamRecordBean {
            /**
             * 得分率(百分数)
             */
            private int accuracy;
            /**
             * 涉及的知识点：知识点ID → 说明
             */
            private LinkedHashMap<String, String> allPointMap;

            public int getAccuracy() {
                return accuracy;
            }

            public LinkedHashMap<String, String> getAllPointMap() {
                return allPointMap;
            }
        }

        /**
         * 答题卡
         */
        public static class CardDataBean {
            /**
             * One entry per question. The full-score and earned-score pair matches
             * ExamReportQuestionEntity, but here it is a read-only type.
             */
            private List<CardDataListBean> cardDataList;

            public List<CardDataListBean> getCardDataList() {
                return cardDataList;
            }

            public static class CardDataListBean {
                private double questionScore;
                private double userScore;

                public double getQuestionScore() {
                    return questionScore;
                }

                public double getUserScore() {
                    return userScore;
                }
            }
        }
    }
}
