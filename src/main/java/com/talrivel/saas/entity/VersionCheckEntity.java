package com.talrivel.saas.entity;

/**
 * The platform's latest Android version: number, download address, change notes and whether the
 * update is mandatory.
 */
public class VersionCheckEntity {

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
        /** the latest version name, e.g. "3.2.0" */
        private String anVersion;
        /** where the update package is downloaded from */
        private String anUrl;
        /** what the update brings */
        private String anDepict;
        /** "1" when the update cannot be skipped */
        private String isMust;

        public String getAnVersion() {
            return anVersion;
        }

        public String getAnUrl() {
            return anUrl;
        }

        public String getAnDepict() {
            return anDepict;
        }

        public String getIsMust() {
            return isMust;
        }
    }
}
