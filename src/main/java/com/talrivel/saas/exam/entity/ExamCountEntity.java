/*
 * Practice trend response with three parallel string lists.
 */
package com.talrivel.saas.exam.entity;

import java.util.List;

/**
 * 做题趋势：按日、周或月，每一段的做题量和正确率（%），以及横轴的标签，三个列表一一对应。
 */
public class ExamCountEntity {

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
         * Index i of count, accuracy and xTagList all describe the same period. For example,
         * count.get(2) and accuracy.get(2) belong to the label xTagList.get(2).
         */
        private List<String> count;
        private List<String> accuracy;
        private List<String> xTagList;

        public List<String> getCount() {
            return count;
        }

        public List<String> getAccuracy() {
            return accuracy;
        }

        public List<String> getxTagList() {
            return xTagList;
        }
    }
}
