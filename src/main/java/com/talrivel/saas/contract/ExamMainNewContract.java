/*
 * Exam home requests, each with its own view callback rather than showDataSuccess.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.ExamMajorTvEntity;
import com.talrivel.saas.exam.entity.ExamCountEntity;
import com.talrivel.saas.exam.entity.MyExamCountEntity;

/**
 * 考试首页：所选科目、统计和做题趋势。
 */
public interface ExamMainNewContract {

    interface View extends BaseView<ExamMajorTvEntity> {

        /** 所选的科目（一级科目和二级科目） */
        void onMajorTvSuccess(ExamMajorTvEntity examMajorTvEntity);

        /** 做题总数、交卷次数、平均分、正确率、排名 */
        void onExamDataSuccess(MyExamCountEntity myExamCountEntity);

        /** 做题趋势；失败时 success 为 false、entity 为 null */
        void setExamCount(boolean success, String message, ExamCountEntity.EntityBean examCountEntity);
    }

    interface Presenter {

        /**
         * Answers via onMajorTvSuccess.
         */
        void getMajorTv();

        /**
         * Answers via onExamDataSuccess.
         */
        void getExamData();

        /** period：1 按日，2 按周，3 按月 */
        void getExamCount(long userId, int period);
    }
}
