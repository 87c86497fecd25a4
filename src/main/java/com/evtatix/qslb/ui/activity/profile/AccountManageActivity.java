/*
 * Account hub that shows the user's first name, last name and mobile from CommonData and sends
 * clicks to account details, the address screen or logout. The activity itself is the single click
 * listener for all three entries and switches on the view id. Logout asks for confirmation first.
 * Confirming clears the stored password, the token and the login account, opens LaunchActivity
 * with needAutoLogin set to 1, and finishes both this activity and the main activity.
 */
package com.evtatix.qslb.ui.activity.profile;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.evtatix.qslb.R;
import com.evtatix.qslb.app.MyApplication;
import com.evtatix.qslb.common.data.CommonData;
import com.evtatix.qslb.mode.account.UserInfo;
import com.evtatix.qslb.ui.activity.launch.LaunchActivity;
import com.evtatix.qslb.ui.base.BaseFragmentActivity;
import com.evtatix.qslb.utils.DialogHelper;
import com.evtatix.qslb.utils.IntentTool;
import com.evtatix.qslb.utils.SharedPreferencesTool;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_account_manage)
public class AccountManageActivity extends BaseFragmentActivity implements View.OnClickListener {
    @ViewInject(R.id.nameText)
    private TextView nameText;
    @ViewInject(R.id.lastNameText)
    private TextView lastNameText;
    @ViewInject(R.id.mobileText)
    private TextView mobileText;

    @ViewInject(R.id.accountDetailsEntry)
    View accountDetailsEntry;
    @ViewInject(R.id.addressEntry)
    View addressEntry;

    @ViewInject(R.id.logoutButton)
    Button logoutButton;

    /**
     * Kept in a field so that both button callbacks, which are built before the dialog is
     * assigned, can dismiss it. It is assigned before show(), so it is set by the time any button
     * is tapped.
     */
    Dialog logoutDialog;

    @Override
    public void initUi() {
        initTitle("账号管理", true);
        addressEntry.setOnClickListener(this);
        accountDetailsEntry.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        showUserInfo();
    }

    private void showUserInfo() {
        UserInfo userInfo = CommonData.getUserInfo();
        // Only the first name goes through "" + concatenation; the last name and mobile are passed
        // as they are.
        nameText.setText("" + userInfo.firstname);
        lastNameText.setText(userInfo.lastname);
        mobileText.setText(userInfo.mobile);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.accountDetailsEntry:
                IntentTool.startActivity(context, AccountDetailsActivity.class);
                break;
            case R.id.addressEntry:
                IntentTool.startActivity(context, AddressActivity.class);
                break;
            case R.id.logoutButton:
                logoutDialog = DialogHelper.getSureDialog(context, "", "确定退出登录？", "取消", "确定", new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // Cancel only closes the dialog; no state changes.
                        logoutDialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        logoutDialog.dismiss();
                        // The saved password, token and login account are emptied before the
                        // launch screen is started.
                        SharedPreferencesTool.putString(context, "share_pass_word", "");
                        MyApplication.setToken("");
                        MyApplication.setLoginAccount("");

                        Intent intent = new Intent(context, LaunchActivity.class);
                        intent.putExtra("needAutoLogin", 1);
                        IntentTool.startActivity(context, intent);

                        // Both this activity and the main activity are finished, so neither stays
                        // behind the launch screen.
                        finish();
                        MyApplication.getMainActivity().finish();
                    }
                });
                logoutDialog.show();
                break;
        }
    }

    @Override
    public void loadNetData() {

    }

    @Override
    public void networkConnectChange(boolean isConnect) {

    }

    @Override
    public void setUi() {

    }
}
