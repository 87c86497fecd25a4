/*
 * Feedback form prefilled with the user's first name and mobile, plus a support-contact block
 * loaded through AccountHttpHelper.getSupport. setUi hides the contact block until support info
 * exists; once it does, it shows the name and phone and lets the user start a call. The view bound
 * as submitText is the callText view, and tapping it runs submitFeedback. That method checks the
 * name and opinion, then sends the name, contact and opinion, and shows the server's success or
 * error text as a toast.
 */
package com.evtatix.qslb.ui.activity.profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.common.data.CommonData;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.AccountHttpHelper;
import com.evtatix.qslb.mode.account.SupportMode;
import com.evtatix.qslb.mode.account.UserInfo;
import com.evtatix.qslb.ui.base.BaseFragmentActivity;
import com.evtatix.qslb.utils.ST;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_feed_back)
public class FeedBackActivity extends BaseFragmentActivity {
    @ViewInject(R.id.nameInput)
    private EditText nameInput;
    @ViewInject(R.id.contactInput)
    private EditText mobileInput;
    @ViewInject(R.id.opinionInput)
    EditText opinionInput;

    @ViewInject(R.id.nameText)
    TextView nameLabel;
    @ViewInject(R.id.mobileText)
    TextView phoneLabel;

    @ViewInject(R.id.hintLayout)
    View hintLayout;
    @ViewInject(R.id.callLayout)
    View callLayout;
    @ViewInject(R.id.callText)
    private TextView submitText;

    /**
     * These fields hold the values read on the most recent submit attempt.
     */
    String userName, contact, opinion;

    /**
     * Stays null until getSupport succeeds; setUi and callSupport both depend on it.
     */
    SupportMode supportInfo;

    /**
     * The name is checked first, then the opinion, and each failure stops with a toast. The
     * contact field may be empty.
     */
    final void submitFeedback() {
        userName = nameInput.getText().toString();
        if (ST.isEmpty(userName)) {
            showToast("用户名不能为空");
            return;
        }

        contact = "" + mobileInput.getText().toString();

        opinion = opinionInput.getText().toString();
        if (ST.isEmpty(opinion)) {
            showToast("意见不能为空");
            return;
        }

        showLoadingAnim();
        AccountHttpHelper.submitFeedback(userName, contact, opinion, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                dissmissLoading();
                // The toast shows the success object as text; a null becomes "null".
                showToast("" + obj);
            }

            @Override
            public void onError(String errorMsg) {
                dissmissLoading();
                showToast("" + errorMsg);
            }

            @Override
            public void onEmpty(String msg) {
                dissmissLoading();
            }
        });
    }

    @Override
    public void initUi() {
        initTitle("意见反馈", true);

        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });

        UserInfo userInfo = CommonData.getUserInfo();
        nameInput.setText("" + userInfo.firstname);
        mobileInput.setText("" + userInfo.mobile);

        // Loading starts after prefilling, so the form already shows the user's details while the
        // support info is fetched.
        loadNetData();
    }

    @Override
    public void loadNetData() {
        showLoadingAnim();
        AccountHttpHelper.getSupport(new HttpRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                dissmissLoading();
                // setUi runs only on success. Errors and empty results leave the contact block in
                // whatever state the layout or an earlier load left it.
                supportInfo = (SupportMode) obj;
                setUi();
            }

            @Override
            public void onError(String errorMsg) {
                showToast(errorMsg);
                dissmissLoading();
            }

            @Override
            public void onEmpty(String msg) {
                showToast(msg);
                dissmissLoading();
            }
        });
    }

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
        if (supportInfo == null) {
            hintLayout.setVisibility(View.GONE);
        } else {
            hintLayout.setVisibility(View.VISIBLE);
            nameLabel.setText("姓名：" + supportInfo.salesrep);
            phoneLabel.setText("电话：" + supportInfo.phone);

            // The call listener is attached only when supportInfo is non-null, so callSupport can
            // read supportInfo.phone.
            callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callSupport();
                }
            });
        }
    }

    /**
     * If CALL_PHONE is not granted, it shows an explanation toast when Android reports that a
     * rationale should be shown, then requests the permission with request code 10000. No call is
     * placed on that tap. Once the permission is granted, a tap dials the support phone directly.
     */
    final void callSupport() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CALL_PHONE)) {
                showToast("拨打电话需要允许电话权限");
            }
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 10000);
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + supportInfo.phone));
            // NEW_TASK is set because the call is started from the application context rather than
            // from this activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        }
    }
}
