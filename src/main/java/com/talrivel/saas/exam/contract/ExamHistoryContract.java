/*
 * Contract for exam history: the presenter fetches one page by number, and the view receives that
 * page.
 */
package com.talrivel.saas.exam.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.exam.entity.ExamHistoryEntity;

/**
 * 考试记录：一页一页地取（showDataSuccess）。
 */
public interface ExamHistoryContract {

    interface View extends BaseView<ExamHistoryEntity> {
    }

    interface Presenter {

        void getExamHistory(int currentPage);
    }
}
