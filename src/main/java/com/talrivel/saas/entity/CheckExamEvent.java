/*
 * Immutable event carrying everything needed to start a chapter test: two ids, the question ids
 * and four flags, all fixed by the constructor.
 */
package com.talrivel.saas.entity;

/**
 * 章节测试的参数
 */
public class CheckExamEvent {
    private int courseId;
    private int catalogId;
    /**
     * The question ids arrive as one String, not a list; this class does not split or check it.
     */
    private String questionIds;
    private boolean netState;
    private boolean showSubTitle;
    private boolean again;
    private boolean course;

    /**
     * Four booleans follow one another, so flags passed out of order still compile; match
     * netState, showSubTitle, again and course with care.
     */
    public CheckExamEvent(int courseId, int catalogId, String questionIds, boolean netState, boolean showSubTitle, boolean again, boolean course) {
        this.courseId = courseId;
        this.catalogId = catalogId;
        this.questionIds = questionIds;
        this.netState = netState;
        this.showSubTitle = showSubTitle;
        this.again = again;
        this.course = course;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public String getQuestionIds() {
        return questionIds;
    }

    public boolean isNetState() {
        return netState;
    }

    public boolean isShowSubTitle() {
        return showSubTitle;
    }

    public boolean isAgain() {
        return again;
    }

    public boolean isCourse() {
        return course;
    }
}
