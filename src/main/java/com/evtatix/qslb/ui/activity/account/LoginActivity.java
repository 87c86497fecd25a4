/*
 * Login screen that checks the entered username and password, then sends them through
 * AccountHttpHelper.login. On success it stores the token, token secret and store in
 * MyApplication, saves the credentials to shared preferences and saves the user info through
 * CommonData. It then opens NewMainTabActivity and closes itself and the activity
 * MyActivityManager knows as "launch". xUtils injects the views from activity_login, and initUi
 * wires the login button and the two links.
 */
package com.evtatix.qslb.ui.activity.account;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.app.MyActivityManager;
import com.evtatix.qslb.app.MyApplication;
import com.evtatix.qslb.common.data.CommonData;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.AccountHttpHelper;
import com.evtatix.qslb.mode.account.LoginResponseMode;
import com.evtatix.qslb.ui.activity.maintab.NewMainTabActivity;
import com.evtatix.qslb.ui.base.BaseFragmentActivity;
import com.evtatix.qslb.ui.widget.ClearEditText;
import com.evtatix.qslb.utils.IntentTool;
import com.evtatix.qslb.utils.ST;
import com.evtatix.qslb.utils.SharedPreferencesTool;
import com.evtatix.qslb.view.ResetPasswordActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseFragmentActivity {
    /**
     * These are kept in fields so the asynchronous success callback persists exactly the values
     * that were sent.
     */
    String username;
    String password;
    LoginResponseMode loginResponse;

    @ViewInject(R.id.et_username)
    private ClearEditText usernameEdit;
    @ViewInject(R.id.et_password)
    private ClearEditText passwordEdit;
    @ViewInject(R.id.activity_login_login_button)
    private Button loginButton;
    @ViewInject(R.id.activity_login_forgot_password_link)
    private TextView forgotPasswordLink;
    @ViewInject(R.id.activity_login_register_link)
    private TextView registerLink;

    /**
     * Checks the username first, then the password, and returns with a toast at the first empty
     * one, so only one message shows per tap. Only when both pass is the loading animation shown
     * and the request sent.
     */
    final void attemptLogin(){

        username = usernameEdit.getText().toString();
        if (ST.isEmpty(username)){
            showToast("用户名不能为空");
            return;
        }
        password = passwordEdit.getText().toString();
        if (ST.isEmpty(password)){
            showToast("密码不能为空");
            return;
        }

        showLoadingAnim();
        AccountHttpHelper.login(username, password, new HttpRequestCallback(){
            @Override
            public void onSuccess(Object data) {
                dissmissLoading();
                // The cast relies on the login helper delivering a LoginResponseMode on success.
                loginResponse = (LoginResponseMode) data;
                MyApplication.setToken(loginResponse.token);
                MyApplication.setTokenSecret(loginResponse.token_secret);
                MyApplication.setStore(loginResponse.store);
                // Saves the submitted username and password under these two preference keys.
                SharedPreferencesTool.putString(context, "share_user_name", username);
                SharedPreferencesTool.putString(context, "share_pass_word", password);
                CommonData.saveUserInfo(loginResponse.info);
                IntentTool.startActivity((Context) context, NewMainTabActivity.class);
                // Closes this screen first, then asks MyActivityManager to finish the one named
                // "launch".
                finish();
                MyActivityManager.finishActivity("launch");
            }

            @Override
            public void onError(String message) {
                showToast(message);
                dissmissLoading();
            }

            @Override
            public void onEmpty(String message) {
                showToast(message);
                dissmissLoading();
            }
        });
    }

    @Override
    public void initUi() {
        initTitle("登录", true);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });
        forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentTool.startActivity((Context) context, ResetPasswordActivity.class);
            }
        });
        registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentTool.startActivity((Context) context, RegisterActivity.class);
            }
        });
    }

    /**
     * setUi, loadNetData and networkConnectChange are empty, so this screen does no loading on
     * start or on network change.
     */
    @Override
    public void setUi() {

    }

    @Override
    public void loadNetData() {

    }

    @Override
    public void networkConnectChange(boolean connected) {

    }
}
