/*
 * Holds one response for a page of settlements: a success flag, a message, and an EntityBean with
 * the overall count and this page's rows. Callers check isSuccess first and then read
 * getEntity().getSettlementList(). SettlementIncomeEntity reuses the same row type for the single
 * settlement just made.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * One page of the promoter's settlements (periods), newest first, and how many there are in all.
 */
public class SettlementListEntity {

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
         * Counts rows across all pages, so it can be larger than settlementList.size() for one
         * page.
         */
        private int totalCount;
        private List<SettlementListBean> settlementList;

        public int getTotalCount() {
            return totalCount;
        }

        public List<SettlementListBean> getSettlementList() {
            return settlementList;
        }

        public static class SettlementListBean {
            private int id;
            /**
             * The settlement amount as a double, so a sum of many amounts can pick up binary
             * rounding. Round it before showing it.
             */
            private double price;
            /** 2 WeChat, 1 Alipay */
            private int accountType;
            /**
             * The account paid to. Read it with accountType to know which of the two services it
             * belongs to.
             */
            private String account;
            /**
             * startTime and endTime bound the settled period. They stay as the server's strings
             * and nothing here parses them.
             */
            private String startTime;
            private String endTime;
            /** APPLY (waiting to be paid) or SUCCESS (paid out) */
            private String states;

            public int getId() {
                return id;
            }

            public double getPrice() {
                return price;
            }

            public int getAccountType() {
                return accountType;
            }

            public String getAccount() {
                return account;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getStates() {
                return states;
            }
        }
    }
}
