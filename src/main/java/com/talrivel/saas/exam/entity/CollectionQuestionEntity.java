/*
 * Result of a favorite toggle. It matches the success, message and collected arguments of
 * ExamBeginContract.View.questionCollection.
 */
package com.talrivel.saas.exam.entity;

/**
 * 收藏或取消收藏试题的结果：entity 为试题现在是否已收藏。
 */
public class CollectionQuestionEntity {

    private boolean success;
    private String message;
    /**
     * Whether the question is favorited after the request.
     */
    private boolean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public boolean isEntity() {
        return entity;
    }
}
