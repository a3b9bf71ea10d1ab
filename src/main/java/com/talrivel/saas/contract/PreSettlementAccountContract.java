/*
 * Handles the promoter's settlement account. The presenter either queries the account or binds
 * one, and the view receives a CheckAgentAccountEntity or the bind outcome.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.CheckAgentAccountEntity;

/**
 * 推广员的结算账户（accountType 2 微信，1 支付宝）：查询（showDataSuccess），绑定或更换
 * （成功时 applyResult）。
 */
public interface PreSettlementAccountContract {

    interface View extends BaseView<CheckAgentAccountEntity> {
    }

    interface Presenter {
        void queryAgentUserAccount();

        void bindAgentAccount(int accountType, String account, String name);
    }
}
