/*
 * Shows the signed-in user's first name and mobile as read-only fields and lets them change their
 * password in a collapsible section. initUi fills the fields from CommonData's user info, wires
 * the expand toggle and the submit button, and registers this activity as the TextWatcher on all
 * three password fields. afterTextChanged enables submit only while every password field has text.
 * submitChanges validates the input in a fixed order, then calls AccountHttpHelper.updateUserInfo.
 * On success it writes the values into the shared userInfo object and reruns initUi, which clears
 * the password fields and disables submit again.
 */
package com.evtatix.qslb.ui.activity.profile;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtatix.qslb.R;
import com.evtatix.qslb.common.data.CommonData;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.AccountHttpHelper;
import com.evtatix.qslb.mode.account.UserInfo;
import com.evtatix.qslb.ui.base.BaseFragmentActivity;
import com.evtatix.qslb.utils.ST;
import com.evtatix.qslb.utils.StringTool;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_account_details)
public class AccountDetailsActivity extends BaseFragmentActivity implements TextWatcher {
    @ViewInject(R.id.firstNameInput)
    private EditText firstNameInput;
    @ViewInject(R.id.mobileInput)
    private EditText mobileInput;

    @ViewInject(R.id.expandLayout)
    RelativeLayout expandLayout;
    @ViewInject(R.id.arrowImage)
    ImageView arrowImage;

    @ViewInject(R.id.passwordLayout)
    LinearLayout passwordLayout;
    @ViewInject(R.id.oldPasswordInput)
    private EditText oldPasswordInput;
    @ViewInject(R.id.newPasswordInput)
    private EditText newPasswordInput;
    @ViewInject(R.id.confirmPasswordInput)
    private EditText confirmPasswordInput;
    @ViewInject(R.id.submitButton)
    private Button submitButton;

    /**
     * Set in initUi from CommonData. submitChanges reads lastname from it and the success callback
     * writes back into it, so initUi must run before any submit.
     */
    UserInfo userInfo;
    /**
     * These fields are captured in submitChanges, so the success callback writes back exactly the
     * values that were sent.
     */
    String firstName;
    String lastName;
    String mobile;
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;

    @Override
    public void initUi() {
        initTitle("账户资料", true);

        // Toggles the password section: collapsed shows the right arrow and the item drawable,
        // expanded shows the down arrow on a flat grey background.
        expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordLayout.getVisibility() == View.VISIBLE) {
                    passwordLayout.setVisibility(View.GONE);
                    arrowImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.arrow_right_hl));
                    expandLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_item_bg));
                } else {
                    passwordLayout.setVisibility(View.VISIBLE);
                    arrowImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.arrow_down_hl));
                    expandLayout.setBackgroundColor(Color.parseColor("#eeeeee"));
                }
            }
        });

        userInfo = CommonData.getUserInfo();
        // The "" + concatenation turns a null field into the text "null" instead of throwing.
        firstNameInput.setText("" + userInfo.firstname);
        mobileInput.setText("" + userInfo.mobile);
        // Both inputs are disabled, so submitChanges always sends back the values loaded here,
        // unedited.
        firstNameInput.setEnabled(false);
        mobileInput.setEnabled(false);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitChanges();
            }
        });

        // Clears the password fields. This matters when initUi reruns after a successful update.
        oldPasswordInput.setText("");
        newPasswordInput.setText("");
        confirmPasswordInput.setText("");

        // One watcher serves all three fields, because afterTextChanged rechecks every field
        // rather than looking at which one changed.
        oldPasswordInput.addTextChangedListener(this);
        newPasswordInput.addTextChangedListener(this);
        confirmPasswordInput.addTextChangedListener(this);

        // Submit starts disabled because all three password fields were just emptied.
        submitButton.setEnabled(false);
    }

    /**
     * Runs the checks top to bottom, and the first failure shows a toast and stops. The old
     * password gets no length check here; it only has to be non-empty for the button to be
     * enabled.
     */
    final void submitChanges() {
        firstName = firstNameInput.getText().toString();
        mobile = mobileInput.getText().toString();
        lastName = userInfo.lastname;

        oldPassword = oldPasswordInput.getText().toString();
        newPassword = newPasswordInput.getText().toString();
        confirmPassword = confirmPasswordInput.getText().toString();

        if (ST.isEmpty(firstName)) {
            showToast("用户名不能为空");
        } else if (ST.isEmpty(mobile)) {
            showToast("手机号不能为空");
        } else if (!StringTool.isMobileNumber(mobile)) {
            showToast("手机号格式不正确");
        } else if (newPassword.length() < 6 || newPassword.length() > 20) {
            showToast("请输入6至20位的密码");
        } else if (confirmPassword.length() < 6 || confirmPassword.length() > 20) {
            showToast("请输入6至20位的密码");
        } else if (!newPassword.equals(confirmPassword)) {
            showToast("两次输入的新密码不一致");
            newPasswordInput.setText("");
            confirmPasswordInput.setText("");
        } else {
            // The loading animation shown here is dismissed in every callback branch.
            showLoadingAnim();
            AccountHttpHelper.updateUserInfo(firstName, lastName, mobile, oldPassword, newPassword, confirmPassword, new HttpRequestCallback() {
                @Override
                public void onSuccess(Object obj) {
                    dissmissLoading();
                    showToast("修改成功");
                    userInfo.firstname = firstName;
                    userInfo.lastname = lastName;
                    userInfo.mobile = mobile;
                    // Rerunning initUi re-reads the user info into the fields and resets the
                    // password section to empty with submit disabled.
                    initUi();
                }

                @Override
                public void onError(String errorMsg) {
                    showToast(errorMsg);
                    dissmissLoading();
                }

                // An empty result only hides the loading animation; no message is shown.
                @Override
                public void onEmpty(String msg) {
                    dissmissLoading();
                }
            });
        }
    }

    @Override
    public void loadNetData() {

    }

    /**
     * Shows the network banner when the connection drops; on reconnect it hides the banner and
     * calls loadNetData, which here does nothing.
     */
    @Override
    public void networkConnectChange(boolean isConnect) {
        if (!isConnect) {
            showNetworkStatus();
        } else {
            cancelNetworkStatus();
            loadNetData();
        }
    }

    @Override
    public void setUi() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The edited Editable is ignored and all three lengths are read again. For example, old "a",
     * new "" and confirm "b" leaves submit disabled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int oldPasswordLength = oldPasswordInput.getText().length();
        int newPasswordLength = newPasswordInput.getText().length();
        int confirmPasswordLength = confirmPasswordInput.getText().length();
        if (oldPasswordLength > 0 && newPasswordLength > 0 && confirmPasswordLength > 0) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }
}
