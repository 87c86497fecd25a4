/*
 * Shows an activity page in a WebView loaded from the "url" extra and exposes this screen to the
 * page script as the JavaScript object qslb. Script calls can open a product, close the page, add
 * to the cart, add an exchange item, or hand a category id back to the caller as the activity
 * result. Cart calls report their outcome only by toast.
 */
package com.evtatix.qslb.ui.activity.maintab;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtatix.qslb.R;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.ShoppingCartHttphelper;
import com.evtatix.qslb.ui.activity.goods.GoodsActivity;
import com.evtatix.qslb.ui.base.BaseFragmentActivity;
import com.evtatix.qslb.utils.IntentTool;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/*
* 活动页面（首页活动轮播图）
* */
@ContentView(R.layout.activity_webview)
public class WebViewActivity extends BaseFragmentActivity implements JavaScriptInteractionImpl {
    @ViewInject(R.id.webView)
    WebView webView;
    String url;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initUi() {
        initTitle("活动", true);
        setUi();
        loadNetData();
    }

    @Override
    public void setUi() {
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "qslb");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void loadNetData() {
        webView.loadUrl(url);
    }

    @Override
    public void networkConnectChange(boolean isConnect) {
        if (!isConnect) {
            showNetworkStatus();
        } else {
            cancelNetworkStatus();
        }
    }

    @Override
    @JavascriptInterface
    public void goProduct(int id) {
        Intent intent = new Intent(this, GoodsActivity.class);
        intent.putExtra("intent_goodsId", id);
        IntentTool.startActivity(this, intent);
    }

    @Override
    @JavascriptInterface
    public void goBack() {
        finish();
    }

    @Override
    @JavascriptInterface
    public void addToCart(int id, int count) {
        ShoppingCartHttphelper.addToCart(id, count, "", new HttpRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                showToast("加入购物车成功");
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @Override
            public void onEmpty(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void goCategory(int id) {
        // The caller receives the id as the int extra "category" with RESULT_OK, and the page is
        // closed right after.
        setResult(RESULT_OK, new Intent().putExtra("category", id));
        finish();
    }

    @Override
    @JavascriptInterface
    public void exchange(int mileage, int productId, int codeId) {
        // codeId and productId are passed with fixed counts of 1 and an empty string.
        ShoppingCartHttphelper.addExchangeToCart(codeId, 1, productId, 1, "", new HttpRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                // The success payload's toString is shown as the message rather than a fixed text.
                showToast(object.toString());
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @Override
            public void onEmpty(String msg) {
                showToast(msg);
            }
        });
    }
}
