package com.evtatix.qslb.ui.activity.profile;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.app.MyApplication;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.OtherHttpHelper;
import com.evtatix.qslb.mode.AboutMode;
import com.evtatix.qslb.ui.activity.maintab.JavaScriptInteractionImpl;
import com.evtatix.qslb.ui.base.BaseFragmentActivity;
import com.evtatix.qslb.utils.LogHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Shows the "about" page, which is HTML from the server rendered in a WebView, together with the
 * app version line.
 */
@ContentView(R.layout.activity_about)
public class AboutActivity extends BaseFragmentActivity implements JavaScriptInteractionImpl {
    @ViewInject(R.id.webView)
    WebView webView;
    @ViewInject(R.id.versionText)
    TextView versionText;
    AboutMode aboutData;

    @Override
    public void initUi() {
        initTitle("关于我们", true);
        // The request is asynchronous. versionText gets its text now but only becomes visible in
        // setUi, once the content has arrived.
        loadNetData();
        versionText.setText("轻松老板: V" + MyApplication.getVersionName());
    }

    @Override
    public void loadNetData() {
        showLoadingAnim();
        OtherHttpHelper.getAbout(new HttpRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                // obj must be an AboutMode, or this cast throws. setUi relies on aboutData being
                // set first.
                aboutData = (AboutMode) obj;
                dissmissLoading();
                setUi();
            }

            @Override
            public void onError(String errorMsg) {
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
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts can reach this activity under the name "qslb". Only the methods annotated
        // @JavascriptInterface are callable from the page.
        webView.addJavascriptInterface(this, "qslb");
        // The HTML string is loaded directly, with a null base URL and no history URL.
        webView.loadDataWithBaseURL(null, aboutData.content, "text/html", "utf-8", null);
        versionText.setVisibility(View.VISIBLE);
    }

    /**
     * On this page the script callbacks only log. Their ids and quantities are ignored.
     */
    @Override
    @JavascriptInterface
    public void goProduct(int id) {
        LogHelper.info("goProduct");
    }

    @Override
    @JavascriptInterface
    public void goCategory(int id) {
        LogHelper.info("goCategory");
    }

    @Override
    @JavascriptInterface
    public void addToCart(int productId, int qty) {
        LogHelper.info("addToCart");
    }

    @Override
    @JavascriptInterface
    public void exchange(int mileage, int productId, int codeId) {
        LogHelper.info("exchange");
    }

    @Override
    public void goBack() {
    }
}
