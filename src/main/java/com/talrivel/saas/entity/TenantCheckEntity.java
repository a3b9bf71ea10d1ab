package com.talrivel.saas.entity;

/**
 * Whether the chosen tenant is still open.
 */
public class TenantCheckEntity {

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
        private boolean validity;

        public boolean isValidity() {
            return validity;
        }
    }
}
