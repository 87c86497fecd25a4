/*
 * Shows the user's shipping address: receiver name, mobile and address text. loadNetData fetches
 * it through AccountHttpHelper.getAddresses, stores the result as AddressMode, and setUi copies
 * its fields into the three text views. A restored network connection triggers the fetch again.
 */
package com.evtatix.qslb.ui.activity.profile;

import android.view.View;
import android.widget.TextView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.AccountHttpHelper;
import com.evtatix.qslb.mode.AddressMode;
import com.evtatix.qslb.ui.base.BaseFragmentActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_address)
public class AddressActivity extends BaseFragmentActivity {
    @ViewInject(R.id.receiverNameText)
    private TextView nameText;
    @ViewInject(R.id.mobileText)
    private TextView mobileText;
    @ViewInject(R.id.addressText)
    private TextView addressText;
    @ViewInject(R.id.placeholderView)
    View placeholderView;

    /**
     * Set only in the success callback, and setUi is only called right after that assignment.
     */
    AddressMode addressData;

    @Override
    public void initUi() {
        loadNetData();
        initTitle("收货地址", true);
        placeholderView.setVisibility(View.GONE);
    }

    @Override
    public void loadNetData() {
        showLoadingAnim();
        AccountHttpHelper.getAddresses(new HttpRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The success object is cast directly to AddressMode.
                addressData = (AddressMode) obj;
                setUi();
                dissmissLoading();
            }

            @Override
            public void onError(String errorMsg) {
                // Errors and empty results only hide the loading animation and leave the text
                // views unchanged.
                dissmissLoading();
            }

            @Override
            public void onEmpty(String msg) {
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
        // The "" + concatenation shows a null field as the text "null".
        nameText.setText("" + addressData.firstname);
        mobileText.setText("" + addressData.mobile);
        addressText.setText("" + addressData.address);
    }
}
