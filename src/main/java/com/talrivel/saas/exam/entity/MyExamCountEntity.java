/*
 * Holds the response for the exam home statistics: a success flag, a message, and an EntityBean.
 * Its counts, averages, rank and question-pool size all arrive as strings and are shown as text.
 * ExamMainFragment parses only averagePrecision as a number.
 */
package com.talrivel.saas.exam.entity;

/**
 * 考试首页的统计：做题总数、交卷次数、平均分、平均正确率、排名、智能组卷可用的题量和最近选择的科目。
 */
public class MyExamCountEntity {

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
        private String totalCount;
        private String examCount;
        private String averageScore;
        /**
         * A percentage string. The home page parses it as a float and divides it by 100 for the
         * wave level. Text that is not numeric draws an empty wave.
         */
        private String averagePrecision;
        private String rank;
        /** 所选科目题库里可用于智能组卷的题量 */
        private String custom;
        /** 最近选择的科目id，多个用逗号分隔；没有选过时为空 */
        private String lastSelectSubjectIds;

        public String getTotalCount() {
            return totalCount;
        }

        public String getExamCount() {
            return examCount;
        }

        public String getAverageScore() {
            return averageScore;
        }

        public String getAveragePrecision() {
            return averagePrecision;
        }

        public String getRank() {
            return rank;
        }

        public String getCustom() {
            return custom;
        }

        public String getLastSelectSubjectIds() {
            return lastSelectSubjectIds;
        }
    }
}
