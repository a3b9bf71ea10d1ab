package com.talrivel.saas.entity;

/**
 * A settlement (cash-out) request just made: the amount and where it will be paid.
 */
public class SettlementIncomeEntity {

    private boolean success;
    private String message;
    private SettlementListEntity.EntityBean.SettlementListBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public SettlementListEntity.EntityBean.SettlementListBean getEntity() {
        return entity;
    }
}
