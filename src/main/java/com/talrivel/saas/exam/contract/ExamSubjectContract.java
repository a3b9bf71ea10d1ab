/*
 * Contract for choosing the exam subject: the presenter loads the subject tree and saves a choice.
 */
package com.talrivel.saas.exam.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.ExamMajorTvEntity;

/**
 * 选择考试科目：列出全部科目（showDataSuccess），保存所选的二级科目（applyResult）。
 */
public interface ExamSubjectContract {

    interface View extends BaseView<ExamMajorTvEntity> {
    }

    interface Presenter {

        void getExamSubjectList();

        /**
         * ExamSubjectNewAct passes a single second-level subject id here.
         */
        void saveExamSubject(String subjectIds);
    }
}
