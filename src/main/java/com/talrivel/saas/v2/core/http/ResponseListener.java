/*
 * A subscriber that passes each item to onResponse and turns errors into short messages for
 * BaseView.onFailure. Completion does nothing.
 */
package com.talrivel.saas.v2.core.http;

import com.talrivel.saas.v2.core.base.BaseView;

import io.reactivex.subscribers.ResourceSubscriber;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * <p>描述：为App定制化ResourceSubscriber</p>
 */
public abstract class ResponseListener<M> extends ResourceSubscriber<M>{

    private BaseView view;

    public ResponseListener(BaseView view) {
        this.view = view;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onNext(M m) {
        onResponse(m);
    }

    @Override
    public void onError(Throwable e) {
        // The checks run in order, and only the first match is reported. InterruptedIOException
        // also covers socket timeouts. Only a ServerException passes its own message through; any
        // other error gets a fixed fallback text.
        if (e instanceof HttpException) {
            view.onFailure("HttpException");
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            view.onFailure("ConnectException");
        } else if (e instanceof InterruptedIOException) {
            view.onFailure("InterruptedIOException");
        } else if (e instanceof ServerException) {
            view.onFailure(e.getMessage());
        } else {
            view.onFailure("加载失败");
        }
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onResponse(M m);
}
