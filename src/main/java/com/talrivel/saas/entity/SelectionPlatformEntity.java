package com.talrivel.saas.entity;

import java.util.List;

/**
 * The platform's tenants (schools) to choose from.
 */
public class SelectionPlatformEntity {

    private boolean success;
    private String message;
    private List<EntityBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {
        private long id;
        private String shopName;
        /** the tenant's key, sent with every request once chosen */
        private String sinkey;
        /** the tenant's H5 site */
        private String mobileDomain;
        private String liveKey;
        /** true when the tenant is offline or expired */
        private boolean validity;

        public long getId() {
            return id;
        }

        public String getShopName() {
            return shopName;
        }

        public String getSinkey() {
            return sinkey;
        }

        public String getMobileDomain() {
            return mobileDomain;
        }

        public String getLiveKey() {
            return liveKey;
        }

        public boolean isValidity() {
            return validity;
        }
    }
}
