/*
 * Links a view and presenter for the questions the user asked: the presenter asks for one page by
 * number, and the view gets that page or a page error.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.QuestionListEntity;

/**
 * 我的问答：我提的问题，分页（一页的结果走 showDataSuccess）。
 */
public interface MyQuestionContract {

    interface View extends BaseView<QuestionListEntity> {
        /** 一页请求失败 */
        void showPageError(String message);
    }

    interface Presenter {
        void getMyQuestionList(int page);
    }
}
