/*
 * Password-reset screen. The send button passes a non-empty phone number to the presenter's
 * requestCode. The reset button passes the phone, code, new password and confirmation, unchecked,
 * to resetPassword. startCountDown and getSendCodeButton are public. The countdown relabels the
 * send button every second for 60 seconds, then restores its label and enables it.
 */
package com.evtatix.qslb.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jude.beam.bijection.RequiresPresenter;
import com.jude.beam.expansion.BeamBaseActivity;
import com.evtatix.qslb.R;
import com.evtatix.qslb.presenter.activityPresenter.ResetPasswordPresenter;
import com.evtatix.qslb.ui.widget.ClearEditText;
import com.evtatix.qslb.utils.ST;
import com.evtatix.qslb.utils.ToastUtils;

@RequiresPresenter(ResetPasswordPresenter.class)
public class ResetPasswordActivity extends BeamBaseActivity<ResetPasswordPresenter> {
    @InjectView(R.id.et_phone)
    ClearEditText et_phone;
    @InjectView(R.id.et_code)
    ClearEditText et_code;
    @InjectView(R.id.et_password)
    ClearEditText et_password;
    @InjectView(R.id.et_password_confirm)
    ClearEditText et_password_confirm;
    @InjectView(R.id.btn_send_code)
    Button btn_send_code;
    @InjectView(R.id.btn_reset)
    Button btn_reset;
    /**
     * Kept so onDestroy can cancel a running countdown.
     */
    CountDownTimer countDownTimer;

    public View getSendCodeButton() {
        return btn_send_code;
    }

    /*
    * 获取验证码倒计时 60 秒
    * */
    public void startCountDown() {
        // 60000 ms in 1000 ms steps. The seconds label truncates, so 59,999 ms left shows 59.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_send_code.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                btn_send_code.setText("获取验证码");
                btn_send_code.setEnabled(true);
            }
        }.start();
    }

    private void initListeners() {
        btn_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString();
                if (ST.isEmpty(phone)) {
                    ToastUtils.getInstance().show("请输入正确格式的电话号码");
                    return;
                }
                // Only emptiness is checked here; everything else about the number is left to the
                // presenter.
                getPresenter().requestCode(phone);
            }
        });
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four values go to the presenter as typed, and any validation happens there.
                getPresenter().resetPassword(et_phone.getText().toString(), et_code.getText().toString(),
                        et_password.getText().toString(), et_password_confirm.getText().toString());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.inject(this);
        setTitleBar("找回密码", true);
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from writing to the button after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
