/*
 * Response wrapper whose entity is a bare boolean, true when the user holds a membership,
 * alongside the usual success flag and message.
 */
package com.talrivel.saas.entity;

/**
 * Whether the user holds a membership.
 */
public class UserMemberEntity {

    private boolean success;
    private String message;
    private boolean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public boolean getEntity() {
        return entity;
    }
}
