/*
 * Contracts for the class list and class detail screens, each pairing a view with its presenter.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.ClassDetailEntity;
import com.talrivel.saas.entity.ClassListEntity;

/**
 * 班级：列表（分页）和详情（加入、退出）。
 */
public interface ClassContract {

    interface ListView extends BaseView<ClassListEntity> {
        /** 一页请求失败 */
        void showPageError(String message);
    }

    interface DetailView extends BaseView<ClassDetailEntity> {
        /** 加入或退出之后是否在班级里 */
        void showJoinResult(boolean joined);
    }

    interface ListPresenter {
        /**
         * @param type all 全部、my 我加入的、hot 热门
         */
        void getClassList(String type, String keyword, int page);
    }

    interface DetailPresenter {
        void getClassDetail(String classId);

        /**
         * One call toggles membership; the detail screen reads the new state from showJoinResult.
         */
        void joinClass(String classId);
    }
}
