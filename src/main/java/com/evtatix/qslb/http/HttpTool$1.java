package com.evtatix.qslb.http;

import android.text.TextUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

final class HttpTool$1 implements Callback.CommonCallback<String> {

    final RequestParams params;

    final HttpCallback callback;

    HttpTool$1(RequestParams params, HttpCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    public void handleResponse(String r) {
        HttpTool.logRequest("", params, r);
        if (!TextUtils.isEmpty(r)) {
            callback.onSuccess(r);
        } else {
            callback.onEmpty(r);
        }
    }

    @Override
    public void onSuccess(String r) {
        handleResponse((String) r);
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        if (!isOnCallback) {
            HttpTool.logRequest("", params, throwable);
        }
        callback.onException(new Exception(throwable));
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        callback.onException(cex);
    }

    @Override
    public void onFinished() {
    }
}
