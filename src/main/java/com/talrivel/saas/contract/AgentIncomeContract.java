/*
 * Income requests whose results all come back through the one AgentIncomeEntity view, since that
 * view adds no callbacks of its own.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.AgentIncomeEntity;

/**
 * 收益：推广收益（合计和明细）、一次结算的明细、问答收益；问答收益提现成功时 applyResult。
 */
public interface AgentIncomeContract {

    interface View extends BaseView<AgentIncomeEntity> {
    }

    interface Presenter {
        /**
         * page selects a page of the promotion income detail.
         */
        void queryAgentIncome(int page);

        void querySettlementDetail(int settlementId);

        void queryQaGains(int page);

        void cashQaGains();
    }
}
