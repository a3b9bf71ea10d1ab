/*
 * Holds one question and the user's state in the current exam, made Serializable together with its
 * options so it can be passed as a whole. The TYPE_ and STATUS_ constants classify the question
 * and its answer progress. isChoice and isMultiple derive the input style from type. isRightAnswer
 * grades a given answer against the stored correct answer, using normalizeChoice so that choice
 * answers compare as sets of letters. userAnswer, status and collected are the only fields with
 * setters.
 */
package com.talrivel.saas.exam.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一道试题的内容和本次考试里的作答情况：题干、选项、分值、用户答案；练习模式、背题模式和交卷后
 * 还有正确答案、解析、考点和判分结果。
 */
public class QuestionContentEntity implements Serializable {

    /** 单选题 */
    public static final int TYPE_SINGLE = 1;
    /** 多选题 */
    public static final int TYPE_MULTIPLE = 2;
    /** 判断题 */
    public static final int TYPE_JUDGE = 3;
    /** 不定项选择题 */
    public static final int TYPE_INDEFINITE = 4;
    /** 填空题 */
    public static final int TYPE_FILL = 5;

    /** 作答状态：未答 */
    public static final int STATUS_UNDO = 0;
    /** 作答状态：已答，尚未判分（考试模式交卷前） */
    public static final int STATUS_DONE = 1;
    /** 作答状态：答对 */
    public static final int STATUS_RIGHT = 2;
    /** 作答状态：答错 */
    public static final int STATUS_WRONG = 3;

    /** 试题id */
    private int id;
    /** 本次考试里这道题的答题记录id */
    private int questionRecordId;
    private int type;
    private String typeName;
    private String content;
    private List<OptionBean> optionList;
    /**
     * Full marks for this question in this exam.
     */
    private double score;
    private String userAnswer;
    /** 正确答案，考试模式交卷前为空 */
    private String answer;
    private String analysis;
    private String pointName;
    /** 视频解析的地址，没有时为空 */
    private String videoUrl;
    private boolean collected;
    /**
     * Holds one of the STATUS_ constants. setStatus does not check the range.
     */
    private int status;

    public int getId() {
        return id;
    }

    public int getQuestionRecordId() {
        return questionRecordId;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getContent() {
        return content;
    }

    public List<OptionBean> getOptionList() {
        return optionList;
    }

    public double getScore() {
        return score;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getPointName() {
        return pointName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** 是否为选择题（单选、多选、判断、不定项），填空题用输入框作答 */
    public boolean isChoice() {
        // Any type other than TYPE_FILL counts as a choice question, including unknown type codes.
        return type != TYPE_FILL;
    }

    /** 是否可以选多个选项 */
    public boolean isMultiple() {
        // Single-choice and judge questions take exactly one letter. Only these two types allow
        // several.
        return type == TYPE_MULTIPLE || type == TYPE_INDEFINITE;
    }

    /**
     * 按本题的正确答案判断 answer：选择题比较选项字母（不计顺序和大小写），填空题比较去掉首尾空白
     * 后的文字（不计大小写）。没有正确答案或没有作答时为 false。
     */
    public boolean isRightAnswer(String answer) {
        // An answer that is blank or only whitespace counts as unanswered. A missing correct
        // answer, as in exam mode before submission, never grades as right.
        if (this.answer == null || answer == null || answer.trim().isEmpty()) {
            return false;
        }
        if (isChoice()) {
            // Example: the correct answer "AC" and the user's "ca" both normalize to "AC" and
            // match. "A" against "AC" does not match.
            return normalizeChoice(this.answer).equals(normalizeChoice(answer));
        }
        // For fill-in questions, " Answer " matches a stored "answer" because both are trimmed and
        // compared without case.
        return this.answer.trim().equalsIgnoreCase(answer.trim());
    }

    /** 选项字母去重、排序、大写，如 "ca" → "AC" */
    public static String normalizeChoice(String answer) {
        StringBuilder sb = new StringBuilder();
        // Scanning from A to Z instead of walking the input gives sorted output without
        // duplicates. Commas, spaces, digits and anything else outside A–Z are dropped.
        for (char c = 'A'; c <= 'Z'; c++) {
            // Throws on a null answer. isRightAnswer checks for null before calling here.
            if (answer.toUpperCase().indexOf(c) >= 0) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** 一个选项：字母和内容 */
    public static class OptionBean implements Serializable {
        private String optionKey;
        private String optionContent;

        public String getOptionKey() {
            return optionKey;
        }

        public String getOptionContent() {
            return optionContent;
        }
    }
}
