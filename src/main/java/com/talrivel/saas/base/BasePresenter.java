/*
 * Holds the view and context a presenter reports to and collects its RxJava subscriptions, so a
 * page can cancel every pending request with a single detachView call.
 */
package com.talrivel.saas.base;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * presenter 的基类：持有页面（mView），统一管理请求的订阅，页面销毁时取消未完成的请求
 *
 * @param <V> 页面契约里的 View
 */
public abstract class BasePresenter<V> {

    protected V mView;
    protected Context mContext;
    private CompositeDisposable compositeDisposable;

    /** 绑定页面，发请求之前调用 */
    public void attachView(V view, Context context) {
        this.mView = view;
        this.mContext = context;
    }

    /** 加入统一管理，页面销毁时取消 */
    protected void addSubscription(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        // Created lazily, and again after a dispose, because a disposed CompositeDisposable
        // immediately disposes anything added to it.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /** 页面销毁：取消还没有结果的请求，之后不再回调页面 */
    public void detachView() {
        // Only the subscriptions are released here.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }
}
