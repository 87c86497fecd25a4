package com.evtatix.qslb.http;

import android.text.TextUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

final class HttpTool$3 implements Callback.CommonCallback<String> {

    final RequestParams params;

    final HttpCallback callback;

    HttpTool$3(RequestParams params, HttpCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    public void handleResponse(String r) {
        HttpTool.logRequest("", this.params, r);
        if (!TextUtils.isEmpty(r)) {
            this.callback.onSuccess(r);
        } else {
            this.callback.onEmpty(r);
        }
    }

    @Override
    public void onSuccess(String r) {
        this.handleResponse((String) r);
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        if (!isOnCallback) {
            HttpTool.logRequest("", this.params, throwable);
        }

        this.callback.onException(new Exception(throwable));

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        this.callback.onException(cex);

    }

    @Override
    public void onFinished() {
    }
}
