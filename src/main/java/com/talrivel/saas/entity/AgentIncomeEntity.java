/*
 * Response wrapper for promoter income: success and message describe the call, and entity carries
 * the totals, one page of income records and an optional settlement. Every level has getters only,
 * so no code here sets or changes a value.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * Income of a promoter (or of the user's paid answers): totals, one page of income records and,
 * for the details of one settlement, that settlement.
 */
public class AgentIncomeEntity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        /**
         * Amounts are doubles, so a value such as 0.1 is not held exactly and sums can show small
         * rounding remainders.
         */
        private double totalIncome;
        private double availableIncome;
        private double settledIncome;
        private int registerCount;
        private String explain;
        private int totalCount;
        private List<IncomeBean> list;
        /**
         * Reuses the item type of SettlementListEntity's list, so one settlement here and an entry
         * in a settlement list share one class, and a change to that class changes this field too.
         */
        private SettlementListEntity.EntityBean.SettlementListBean settlement;

        public double getTotalIncome() {
            return totalIncome;
        }

        public double getAvailableIncome() {
            return availableIncome;
        }

        public double getSettledIncome() {
            return settledIncome;
        }

        public int getRegisterCount() {
            return registerCount;
        }

        public String getExplain() {
            return explain;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public List<IncomeBean> getList() {
            return list;
        }

        public SettlementListEntity.EntityBean.SettlementListBean getSettlement() {
            return settlement;
        }

        /**
         * One income record: createTime stays as text and is not parsed into a date here.
         */
        public static class IncomeBean {
            private String title;
            private String createTime;
            private double price;

            public String getTitle() {
                return title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
