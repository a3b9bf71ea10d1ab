/*
 * A base activity that ties a presenter to the screen's lifecycle. onCreate sets the layout from
 * the subclass's id, binds the presenter, then calls initComponent. onDestroy unbinds the
 * presenter.
 */
package com.talrivel.saas.v2.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * <p>描述：简单封装的父类</p>
 */
public abstract class BaseAbsActivity<P extends BasePresenter> extends AppCompatActivity {

    protected P mPresenter;

    /**
     * 初始化layout布局
     */
    abstract protected int setContentView();

    /** 动态加载的P */
    abstract protected P setPresenter();

    /** 初始化组件 */
    abstract protected void initComponent();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(setContentView());

        // The presenter is bound before initComponent runs, so components can use it. A null
        // presenter is allowed.
        mPresenter = setPresenter();
        if (null != mPresenter) {
            mPresenter.takeView(this);
        }

        initComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != mPresenter) {
            mPresenter.dropView();
        }
    }

}
