/*
 * Holds one answer-card entry from a practice result: the question's full score and the score the
 * user earned, both as doubles, with plain getters and setters.
 */
package com.talrivel.saas.exam.entity;

/**
 * 练习结果答题卡中的一题：满分与得分
 */
public class ExamReportQuestionEntity {
    private double score;
    private double userScore;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getUserScore() {
        return userScore;
    }

    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }
}
