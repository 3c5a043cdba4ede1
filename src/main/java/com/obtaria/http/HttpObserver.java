/*
 * Base observer that turns RxJava callbacks into a request lifecycle for screens.
 */
package com.obtaria.http;

import com.library.base.BaseResponse;

import java.io.IOException;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of an API call. onRequestStart when subscribed, onSuccess with the item; a failed answer
 * (a BaseResponse that is no success, or an error) calls onError with the message
 * ("网络不可用" when the server cannot be reached), then onRequestError; onFinish ends both paths.
 */
public abstract class HttpObserver<T> extends DisposableObserver<T> {

    @Override
    protected void onStart() {
        onRequestStart();
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseResponse && !((BaseResponse) t).success()) {
            // Disposing stops the upstream, so no onComplete follows and onFinish runs once.
            dispose();
            fail(((BaseResponse) t).getMessage());
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // IOException covers connection failures and timeouts; other errors keep their message, or
        // their toString when it is null, e.g. a NullPointerException without a message gives its
        // class name.
        fail(e instanceof IOException ? "网络不可用" : e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    /**
     * Order matters: the message first, then the error hook, then onFinish, which both the success
     * and failure paths end with.
     */
    private void fail(String message) {
        onError(message);
        onRequestError();
        onFinish();
    }

    protected void onRequestStart() {
    }

    protected abstract void onSuccess(T t);

    protected void onError(String message) {
    }

    protected void onRequestError() {
    }

    protected void onFinish() {
    }
}
