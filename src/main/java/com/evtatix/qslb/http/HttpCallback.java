/*
 * Callback for raw string replies: success text, an exception, or an empty result.
 */
package com.evtatix.qslb.http;

public abstract class HttpCallback {
    public abstract void onSuccess(String result);

    public abstract void onException(Exception ex);

    public abstract void onEmpty(String result);
}
