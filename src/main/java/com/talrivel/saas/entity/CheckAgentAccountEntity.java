package com.talrivel.saas.entity;

import java.util.Map;

/**
 * The promoter's payout accounts, keyed by kind; accountType 2 is WeChat, 1 is Alipay. entity is
 * null while none is bound.
 */
public class CheckAgentAccountEntity {

    private boolean success;
    private String message;
    private Map<String, EntityBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {
        private int id;
        private String account;
        private int accountType;

        public int getId() {
            return id;
        }

        public String getAccount() {
            return account;
        }

        public int getAccountType() {
            return accountType;
        }
    }
}
