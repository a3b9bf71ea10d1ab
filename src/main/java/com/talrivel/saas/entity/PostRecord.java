/*
 * A flat result with no entity: success, message and an int code, which reads 0 when the data has
 * none.
 */
package com.talrivel.saas.entity;

/**
 * 提交学习记录、检查登录的结果；code 10002 表示账号已在别处登录
 */
public class PostRecord {
    private boolean success;
    private String message;
    private int code;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
