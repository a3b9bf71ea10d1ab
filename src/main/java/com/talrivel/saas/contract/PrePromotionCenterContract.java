/*
 * Backs the promoter application screen. Both the promoter count and the application outcome reach
 * the view as a BaseBean that wraps an Integer.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.BaseBean;

/**
 * 申请成为推广员：推广员人数（showDataSuccess），提交申请（成功时 applyResult）。
 */
public interface PrePromotionCenterContract {

    interface View extends BaseView<BaseBean<Integer>> {
    }

    interface Presenter {
        void openExtension();

        void openAgentUser();
    }
}
