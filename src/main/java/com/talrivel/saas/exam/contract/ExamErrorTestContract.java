/*
 * Contract for wrong-question practice: the presenter gets a subject id and an ordering type, and
 * the view receives the created exam through showErrorExam.
 */
package com.talrivel.saas.exam.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.exam.entity.CreateCustomExamEntity;
import com.talrivel.saas.exam.entity.QuestionContentEntity;

/**
 * 错题练习：按答题顺序、随机或高频错题出一次练习。
 */
public interface ExamErrorTestContract {

    interface View extends BaseView<QuestionContentEntity> {

        /** 练习已生成，进入答题 */
        void showErrorExam(CreateCustomExamEntity createCustomExamEntity);
    }

    interface Presenter {

        /** type："1" 按答题顺序，"2" 随机，"3" 高频错题 */
        void startErrorExam(String subjectId, String type);
    }
}
