/*
 * Response wrapper whose entity is the plain count of unread messages, with the usual success flag
 * and message.
 */
package com.talrivel.saas.entity;

/**
 * 用户未读消息数
 */
public class UserUnreadMsgEntity {

    private boolean success;
    private String message;
    /** 未读消息条数 */
    private int entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getEntity() {
        return entity;
    }
}
