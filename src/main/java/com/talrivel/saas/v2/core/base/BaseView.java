package com.talrivel.saas.v2.core.base;

/**
 * <p>描述：简单V层的封装</p>
 */
public interface BaseView {

    /** 请求失败 */
    void onFailure(String msg);

}
