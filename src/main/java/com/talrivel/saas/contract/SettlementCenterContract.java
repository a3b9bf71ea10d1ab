/*
 * Pages through a promoter's settlement records. The page number is passed as a String, not an
 * int, together with the agent id.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.SettlementListEntity;

/**
 * 结算记录：按页取推广员的结算（第 1 页起）。
 */
public interface SettlementCenterContract {

    interface View extends BaseView<SettlementListEntity> {
    }

    interface Presenter {
        void querySettlementList(String agentId, String page);
    }
}
