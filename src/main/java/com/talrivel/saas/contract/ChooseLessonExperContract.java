/*
 * Pages through teachers. Each page arrives at showDataSuccess, and a failed page arrives at
 * showPageError.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.ExperListEntity;

/**
 * 讲师列表（分页，结果走 showDataSuccess）。
 */
public interface ChooseLessonExperContract {

    interface View extends BaseView<ExperListEntity> {
        /** 一页请求失败 */
        void showPageError(String message);
    }

    interface Presenter {
        void getExperList(int page);
    }
}
