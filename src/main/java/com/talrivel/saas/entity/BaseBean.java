/*
 * Generic response wrapper: T fixes the type of entity, so one class serves every call whose
 * result is a single value.
 */
package com.talrivel.saas.entity;

/**
 * 通用返回：结果只有一个值的接口
 *
 * @param <T> entity 的类型
 */
public class BaseBean<T> {

    private boolean success;
    private String message;
    private T entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getEntity() {
        return entity;
    }
}
