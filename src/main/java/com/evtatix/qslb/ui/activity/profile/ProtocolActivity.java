/*
 * Fetches the user registration agreement from the server and renders its HTML content in a
 * WebView. initUi starts the request behind a loading indicator. The callback stores the result in
 * protocol and calls setUi, which is the only reader of that field.
 */
package com.evtatix.qslb.ui.activity.profile;

import android.webkit.WebView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.OtherHttpHelper;
import com.evtatix.qslb.mode.ProtocolMode;
import com.evtatix.qslb.ui.base.BaseFragmentActivity;
import com.evtatix.qslb.utils.LogHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_protocol)
public class ProtocolActivity extends BaseFragmentActivity {

    @ViewInject(R.id.webView)
    WebView webView;

    ProtocolMode protocol;

    @Override public void initUi() {
        initTitle("用户注册协议", true);
        showLoadingAnim();
        loadNetData();
    }

    @Override public void loadNetData() {
        OtherHttpHelper.getInfo(new HttpRequestCallback() {

            @Override public void onSuccess(Object object) {
                dissmissLoading();
                protocol = (ProtocolMode) object;
                setUi();
            }

            @Override public void onError(String errorString) {
                // Failures show the error text as a toast. An empty result only hides the loader
                // and leaves the page blank.
                showToast(errorString);
                dissmissLoading();
            }

            @Override public void onEmpty(String emptyString) {
                dissmissLoading();
            }
        });
    }

    @Override public void networkConnectChange(boolean isConnected) {

    }

    @Override public void setUi() {
        LogHelper.info("mode.content=" + protocol.content);
        // setUi runs only after a successful fetch, so protocol is set by then. With a null base
        // URL the string loads as standalone HTML, so relative links in it have nothing to resolve
        // against.
        webView.loadDataWithBaseURL(null, protocol.content, "text/html", "UTF-8", null);
    }
}
