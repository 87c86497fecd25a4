/*
 * Drives login for LoginActivity. It shows the loading dialog and calls AccountHttpHelper.login.
 * On success it stores the token, token secret and store in MyApplication, saves the entered
 * credentials in shared preferences and the user info in CommonData, then opens NewMainTabActivity
 * and closes the login screen. Both failure outcomes show the message as an error toast and
 * dismiss the dialog.
 */
package com.evtatix.qslb.presenter.activityPresenter;

import com.jude.beam.bijection.Presenter;
import com.evtatix.qslb.app.MyApplication;
import com.evtatix.qslb.common.data.CommonData;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.AccountHttpHelper;
import com.evtatix.qslb.mode.account.LoginResponseMode;
import com.evtatix.qslb.ui.activity.maintab.NewMainTabActivity;
import com.evtatix.qslb.utils.IntentTool;
import com.evtatix.qslb.utils.SharedPreferencesTool;
import com.evtatix.qslb.utils.ToastUtils;
import com.evtatix.qslb.view.LoginActivity;

public class LoginPresenter extends Presenter<LoginActivity> {

    /**
     * Holds the last successful login response; it is set only in onSuccess.
     */
    LoginResponseMode loginResponse;

    public void login(final String username, final String password) {
        getView().getLoadingDialog().show();
        AccountHttpHelper.login(username, password, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object result) {
                getView().getLoadingDialog().dismiss();
                // The cast assumes the login helper delivers a LoginResponseMode on success; any
                // other type throws ClassCastException here.
                loginResponse = (LoginResponseMode) result;
                MyApplication.setToken(loginResponse.token);
                MyApplication.setTokenSecret(loginResponse.token_secret);
                MyApplication.setStore(loginResponse.store);
                SharedPreferencesTool.putString(getView(), "share_user_name", username);
                SharedPreferencesTool.putString(getView(), "share_pass_word", password);
                CommonData.saveUserInfo(loginResponse.info);
                // Session data is stored before the main screen starts, so that screen can read
                // it; finish then removes the login screen from the back stack.
                IntentTool.startActivity(getView(), NewMainTabActivity.class);
                getView().finish();
            }

            @Override
            public void onError(String result) {
                ToastUtils.getInstance().showError(result);
                getView().getLoadingDialog().dismiss();
            }

            @Override
            public void onEmpty(String msg) {
                ToastUtils.getInstance().showError(msg);
                getView().getLoadingDialog().dismiss();
            }
        });
    }

}
