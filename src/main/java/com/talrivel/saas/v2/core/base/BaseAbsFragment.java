/*
 * A base fragment that binds a presenter when its view is created and unbinds it in onDestroyView.
 * It also loads data lazily: initData runs only once the view exists and the fragment has been
 * reported visible.
 */
package com.talrivel.saas.v2.core.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p>描述：Fragment封装父类</p>
 */
public abstract class BaseAbsFragment<P extends BasePresenter> extends Fragment {

    private View rootView;
    // 是否加载过了
    private boolean isLoad;
    // 是否可见
    private boolean isVisible;

    public P mPresenter;

    /**
     * 初始化布局
     */
    protected abstract int initContentView();

    /** 动态加载的P */
    abstract protected P setPresenter();

    /**
     * 初始化控件
     */
    protected abstract void initComponent();

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(initContentView(), container, false);

        mPresenter = setPresenter();
        if (null != mPresenter) {
            mPresenter.takeView(this);
        }

        initComponent();

        // Data loads once both conditions hold, whichever comes last. If the fragment was already
        // visible, loading happens here; otherwise it happens in setUserVisibleHint.
        isLoad = true;

        //加载数据
        if (isVisible) {
            initData(false);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (null != mPresenter) {
            mPresenter.dropView();
        }
    }

    /**
     * 初始化数据
     */
    protected void initData(boolean data) { isLoad = data; }

    /**
     * get Visible
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            if (isLoad) {
                initData(false);
            }
        }
    }

    /**
     * Returns null before onCreateView has inflated the root view.
     */
    protected View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
