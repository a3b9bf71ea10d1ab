/*
 * Holds the shop's feature switches as returned: a success flag, a message and one EntityBean.
 * newDetail reads false when absent, so the old detail page is the default.
 */
package com.talrivel.saas.entity;

/**
 * 商户的功能开关
 */
public class FunctionSwitchEntity {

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
        /** 课程详情是否使用新版页面 */
        private boolean newDetail;

        public boolean isNewDetail() {
            return newDetail;
        }
    }
}
