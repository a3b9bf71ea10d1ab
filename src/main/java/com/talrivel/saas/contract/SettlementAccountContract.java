/*
 * Handles settling income. countAvailableIncome gets an agent's settleable amount as a BaseBean
 * wrapping a Double. settlementIncomeInfo submits a settlement for one account type, and the
 * outcome arrives through showSettlementDataSuccess.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.BaseBean;
import com.talrivel.saas.entity.SettlementIncomeEntity;

/**
 * 结算：可结算收益（showDataSuccess），申请把它结算到某类账户。
 */
public interface SettlementAccountContract {

    interface View extends BaseView<BaseBean<Double>> {
        /** 结算申请已提交 */
        void showSettlementDataSuccess(SettlementIncomeEntity settlementIncomeEntity);
    }

    interface Presenter {
        void countAvailableIncome(String agentId);

        /** accountType：2 微信，1 支付宝 */
        void settlementIncomeInfo(int accountType);
    }
}
