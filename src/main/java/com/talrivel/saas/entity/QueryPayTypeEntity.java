/*
 * EntityBean holds three independent flags, one per way of paying; a flag absent from the data
 * reads as false, so that way counts as off unless the result sets it true.
 */
package com.talrivel.saas.entity;

/**
 * Which ways of paying the shop has switched on.
 */
public class QueryPayTypeEntity {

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
        private boolean alipay;
        private boolean weixin;
        private boolean account;

        public boolean isAlipay() {
            return alipay;
        }

        public boolean isWeixin() {
            return weixin;
        }

        public boolean isAccount() {
            return account;
        }
    }
}
