/*
 * Log-in screen that reads a username and password, rejects an empty one with a toast, and passes
 * both to LoginPresenter.login. The presenter is attached through Beam. The two links open the
 * reset-password and registration screens.
 */
package com.evtatix.qslb.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jude.beam.bijection.RequiresPresenter;
import com.jude.beam.expansion.BeamBaseActivity;
import com.evtatix.qslb.R;
import com.evtatix.qslb.presenter.activityPresenter.LoginPresenter;
import com.evtatix.qslb.ui.widget.ClearEditText;
import com.evtatix.qslb.utils.IntentTool;
import com.evtatix.qslb.utils.ST;
import com.evtatix.qslb.utils.ToastUtils;

@RequiresPresenter(LoginPresenter.class)
public class LoginActivity extends BeamBaseActivity<LoginPresenter> {
    @InjectView(R.id.et_username)
    ClearEditText et_username;
    @InjectView(R.id.et_password)
    ClearEditText et_password;
    @InjectView(R.id.activity_login_login_button)
    Button btn_login;
    @InjectView(R.id.activity_login_forgot_password_link)
    TextView tv_forgot_password;
    @InjectView(R.id.activity_login_register_link)
    TextView tv_register;

    /**
     * The checks stop at the first empty field. For example, with both fields blank only the
     * username message shows.
     */
    final void login() {
        String username = et_username.getText().toString();
        if (ST.isEmpty(username)) {
            ToastUtils.getInstance().show("用户名不能为空");
            return;
        }
        String password = et_password.getText().toString();
        if (ST.isEmpty(password)) {
            ToastUtils.getInstance().show("密码不能为空");
            return;
        }
        getPresenter().login(username, password);
    }

    private void initListeners() {
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        tv_forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentTool.startActivity(LoginActivity.this, ResetPasswordActivity.class);
            }
        });
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentTool.startActivity(LoginActivity.this, RegisterActivity.class);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject binds the fields, and the listeners
        // below use those fields.
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        setTitleBar("登录", true);
        initListeners();
    }
}
