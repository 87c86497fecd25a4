/*
 * Generic callback that delivers a T on success, or a message on error or on an empty result.
 */
package com.evtatix.qslb.http;

public abstract class HttpRequestCallback<T> {

    public abstract void onSuccess(T obj);

    public abstract void onError(String msg);

    public abstract void onEmpty(String msg);
}
