/*
 * Contract for the answering and explanation screens. The presenter starts an exam, loads paged
 * explained questions, the answer card or a lesson's practice, saves single answers and the exam
 * record, and toggles favorites. Each result comes back through the matching View callback. The
 * View is typed on ExamQusDetailsEntity, the type showExamErrorData receives when starting fails.
 */
package com.talrivel.saas.exam.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.ExamForCourseEntity;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.exam.entity.ExamCardEntity2;
import com.talrivel.saas.exam.entity.ExamQuestionEntity;
import com.talrivel.saas.exam.entity.ExamQusDetailsEntity;

/**
 * 答题（考试、练习、随堂练习）和查看解析。
 */
public interface ExamBeginContract {

    interface View extends BaseView<ExamQusDetailsEntity> {

        /** 开始考试失败：entity 带着原因 */
        void showExamErrorData(ExamQusDetailsEntity examQusDetailsEntity);

        /** 随堂练习请求成功但这一节没有练习 */
        void showCommentEmptyView();

        /** 请求失败（网络） */
        void showNetErrorView();

        /** 一页带解析的试题 */
        void setExamQuestion(ExamQuestionEntity examQuestionEntity);

        /** 答题卡 */
        void setExamCard(ExamCardEntity2 examCardEntity);

        /** 考试记录已保存（交卷或保存进度） */
        void saveExamRecordSuccess(PublicEntity publicEntity);

        /** 随堂练习已交卷 */
        void saveCourseExam(ExamForCourseEntity examForCourseEntity);

        /** 收藏结果：请求是否成功、提示、试题现在是否已收藏 */
        void questionCollection(boolean success, String message, boolean collected);
    }

    interface Presenter {

        /**
         * On failure the view gets showExamErrorData with the reason.
         */
        void startExam(String userExamRecordId);

        /** type：1 全部，2 只看错题 */
        void getExamQuestion(int type, int examRecordId, int currentPage);

        /**
         * Answered by showCommentEmptyView when the section has no practice, or showNetErrorView
         * when the request fails.
         */
        void getCourseExam(String courseId, String extra, String catalogId);

        /**
         * Answered by the View's saveCourseExam.
         */
        void saveCourseExam(String courseId, String catalogId, String examRecordId);

        /**
         * Answered by setExamCard.
         */
        void getExamCard(int examRecordId);

        /**
         * Saves one question's answer, keyed by the per-exam question record id that the answer
         * card also carries.
         */
        void saveQuestionRecord(String examRecordId, String questionRecordId, String userAnswer);

        /** status：1 保存进度，2 交卷 */
        void saveExamRecord(String examRecordId, String examTime, String status);

        /** type：1 收藏，0 取消收藏 */
        void questionCollection(long userId, int type, int examRecordId, int questionId);
    }
}
