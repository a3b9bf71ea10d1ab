/*
 * Holds a response saying whether a course needs a contract and whether the current user has
 * signed it. The status string is compared against the three constants.
 */
package com.talrivel.saas.entity;

/**
 * 课程的合同状态：学习这门课程之前是否需要签署合同、当前用户是否已签署
 */
public class ContractStatusEntity {

    /** 课程不需要签署合同 */
    public static final String NONE = "NONE";
    /** 已签署 */
    public static final String SIGNED = "SIGNED";
    /** 需要签署，还没有签署 */
    public static final String UNSIGNED = "UNSIGNED";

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
        /** NONE、SIGNED 或 UNSIGNED */
        private String contractStatus;

        /**
         * Compare with equals against NONE, SIGNED or UNSIGNED. The string stays null if it was
         * never set.
         */
        public String getContractStatus() {
            return contractStatus;
        }
    }
}
