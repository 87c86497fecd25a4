/*
 * Forwards captcha and password-reset requests to AccountHttpHelper and passes each outcome on to
 * a ModeToPresenterCallback, so presenters never handle the HTTP callback type directly.
 */
package com.evtatix.qslb.modle;

import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.AccountHttpHelper;

public class ResetPasswordModle {

    public static void requestCode(String phone, final ModeToPresenterCallback callback) {
        AccountHttpHelper.requestCaptcha(phone, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(result);
            }

            // The HTTP error outcome goes to onFailure, while the empty outcome goes to onError.
            // Presenters that react to these differently must follow this crossed mapping, which
            // resetPassword repeats.
            @Override
            public void onError(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onEmpty(String msg) {
                callback.onError(msg);
            }
        });
    }

    public static void resetPassword(String phone, String code, String password, String password_confirmation, final ModeToPresenterCallback callback) {
        AccountHttpHelper.resetPassword(phone, code, password, password_confirmation, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onEmpty(String msg) {
                callback.onError(msg);
            }
        });
    }

    /**
     * Both methods use this interface raw, so onSuccess receives the untyped HTTP result as an
     * Object.
     */
    public interface ModeToPresenterCallback<T> {

        void onSuccess(T t);

        void onFailure(String errorMsg);

        void onError(String msg);
    }
}
