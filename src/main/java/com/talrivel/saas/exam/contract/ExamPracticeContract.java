/*
 * Contract for the practice entry screens. The list calls (papers, points, and wrong or favorite
 * counts) are answered by showPaperList or showPointList. Each create call builds an exam that
 * arrives through startExam.
 */
package com.talrivel.saas.exam.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.exam.entity.CreateCustomExamEntity;
import com.talrivel.saas.exam.entity.ExamPaperListEntity;
import com.talrivel.saas.exam.entity.ExamPointEntity;

/**
 * 练习入口：真题模考、考点练习、智能组卷、错题本和收藏夹。列出可练的内容，选好后生成一次考试
 * 并进入答题。
 */
public interface ExamPracticeContract {

    interface View extends BaseView<CreateCustomExamEntity> {

        /** 真题试卷 */
        void showPaperList(ExamPaperListEntity entity);

        /** 考点（考点练习里是题量，错题本、收藏夹里是错题、收藏的题数） */
        void showPointList(ExamPointEntity entity);

        /** 考试已生成，进入答题 */
        void startExam(CreateCustomExamEntity.EntityBean exam);
    }

    interface Presenter {

        /**
         * ExamRealTopicTestActivity passes null here.
         */
        void getRealPaperList(String subjectIds);

        /**
         * The paper id is the paper's int id as a string.
         */
        void createPaperExam(String paperId);

        void getExamPointList(String subjectIds);

        /** mode 1 考试模式、2 练习模式；filter "true" 只出没做过的题；count 1 为30道、2 为60道、3 为全部 */
        void createPointExam(String pointId, int mode, String filter, String count);

        /** order 1 顺序、2 随机；count 同上 */
        void createFreeExam(int order, String count);

        /**
         * collection picks favorites when true and the wrong-question book when false.
         */
        void getUserQuestionPoints(String subjectIds, boolean collection);

        /**
         * collection has the same meaning as in getUserQuestionPoints.
         */
        void createUserQuestionExam(String pointId, boolean collection);
    }
}
