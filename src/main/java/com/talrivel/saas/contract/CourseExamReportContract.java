/*
 * Requests the report for one practice record; setExamReport carries no data of its own.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.exam.entity.SelfEvaluationEntity;

/**
 * 随堂练习结果
 */
public interface CourseExamReportContract {

    interface View extends BaseView<SelfEvaluationEntity> {
        void setExamReport();
    }

    interface Presenter {
        /**
         * examRecordId names the record whose report is loaded.
         */
        void getExamReport(String examRecordId);
    }
}
