/*
 * Loads subjects into showDataSuccess and saves the user's selection, which saveSubjectSuccess
 * reports.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.entity.SubjectTypeEntity;

import java.util.List;

/**
 * 学习科目：店铺的科目（键 "0" 为一级科目，其余键为一级科目 id，对应它的二级科目；用户已选的
 * checked 为 true），保存用户选的科目。
 */
public interface LearningContract {

    interface View extends BaseView<SubjectTypeEntity> {
        /** 科目已保存，entity 为用户信息，sessionId 为登录会话 */
        void saveSubjectSuccess(PublicEntity entity);
    }

    interface Presenter {
        void getSubjectList(String sessionId);

        /**
         * subjectIds are the chosen ids. sessionId ties the save to the login session, as in
         * getSubjectList.
         */
        void saveUserSubject(String sessionId, List<String> subjectIds);
    }
}
