/*
 * Response wrapper for bought memberships whose entries reuse the plan type from
 * UserMemberListEntity, so each record has an id, title, price and day count.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * The memberships the user has bought.
 */
public class UserMemberBuyRecord {

    private boolean success;
    private String message;
    private List<UserMemberListEntity.EntityBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<UserMemberListEntity.EntityBean> getEntity() {
        return entity;
    }
}
