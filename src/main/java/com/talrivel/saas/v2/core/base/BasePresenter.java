package com.talrivel.saas.v2.core.base;

/**
 * <p>描述：简单封装，基类P层</p>
 */
public interface BasePresenter<V> {

    /** 绑定 */
    void takeView(V view);

    /** 释放 */
    void dropView();

}
