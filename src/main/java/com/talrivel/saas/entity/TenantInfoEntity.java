package com.talrivel.saas.entity;

/**
 * One tenant found by its key (typed or scanned): whether it is offline, and what the app keeps
 * of it.
 */
public class TenantInfoEntity {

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
        /** true when the tenant is offline or expired */
        private boolean isValidity;
        private String sinkey;
        private String mobileDomain;
        private String shopName;
        private long id;
        private String liveKey;

        public boolean isIsValidity() {
            return isValidity;
        }

        public String getSinkey() {
            return sinkey;
        }

        public String getMobileDomain() {
            return mobileDomain;
        }

        public String getShopName() {
            return shopName;
        }

        public long getId() {
            return id;
        }

        public String getLiveKey() {
            return liveKey;
        }
    }
}
