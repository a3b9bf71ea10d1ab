package com.talrivel.saas.base;

/**
 * 各页面契约里 View 的公共部分：BaseActivity、BaseFragment 都实现了它，
 * presenter 通过 mView 调用。
 *
 * @param <E> 页面主要数据的类型
 */
public interface BaseView<E> {

    /** 数据请求成功 */
    void showDataSuccess(E data);

    /** 数据请求失败或服务端拒绝，message 为提示信息 */
    void showDataError(String message);

    /** 显示加载中 */
    void showLoadingView();

    /** 显示内容（结束加载中、空数据、重试状态） */
    void showContentView();

    /** 显示重新加载 */
    void showRetryView();

    /** 显示空数据提示 */
    void showEmptyView(String message);

    /** 提交类请求（操作）的结果 */
    void applyResult();

    /** 列表数据到达后设置适配器 */
    void setAdapter();
}
