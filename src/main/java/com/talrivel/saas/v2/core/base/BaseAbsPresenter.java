/*
 * A base presenter holding the bound view, the DataManager singleton and a CompositeDisposable for
 * its requests. addExecute runs a request on the io scheduler, delivers callbacks on the main
 * thread and tracks the subscription. dropView clears the view, disposes every tracked
 * subscription and nulls the composite, so any later addExecute call does nothing.
 */
package com.talrivel.saas.v2.core.base;

import com.talrivel.saas.v2.core.http.ResponseListener;
import com.talrivel.saas.v2.data.DataManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>描述：简单封装，P层基类</p>
 */
public abstract class BaseAbsPresenter<V>implements BasePresenter<V> {

    protected V mView;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    protected DataManager mDataManager;

    protected BaseAbsPresenter(){
        mDataManager = DataManager.getInstance();
    }

    /**
     * 在io线程订阅、主线程回调，并加入统一管理
     */
    protected void addExecute(Flowable<?> flowable, ResponseListener listener){
        // The composite is null after release, so the request is not subscribed at all.
        if (null != mCompositeDisposable) {
            mCompositeDisposable.add(flowable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(listener));
        }
    }

    private void release() {
        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    @Override
    public void takeView(V view) {
        mView = view;
    }

    @Override
    public void dropView() {
        mView = null;

        release();
    }
}
