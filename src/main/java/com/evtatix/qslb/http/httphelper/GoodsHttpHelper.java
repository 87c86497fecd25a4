/*
 * Loads goods data from the REST API: home page content, a single product by id, and a filtered
 * product list. Each method builds a URL with HttpTool, issues a GET and decodes the body into a
 * BaseResponMode envelope whose code decides which caller callback fires. A transport exception
 * goes to the caller's onEmpty, and an empty result goes to its onError. Each method returns true
 * whatever the outcome.
 */
package com.evtatix.qslb.http.httphelper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtatix.qslb.http.HttpCallback;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.HttpTool;
import com.evtatix.qslb.mode.BaseResponMode;
import com.evtatix.qslb.mode.goods.GoodsListMode;
import com.evtatix.qslb.mode.goods.GoodsMode;
import com.evtatix.qslb.mode.home.HomeMode;
import com.evtatix.qslb.utils.GsonUtil;
import com.evtatix.qslb.utils.LogHelper;

import java.net.URLEncoder;
import java.util.HashMap;

public class GoodsHttpHelper {
    /**
     * 获取首页内容数据
     */
    public static boolean loadHome(final HttpRequestCallback<HomeMode> callback){
        String url = HttpTool.buildUrl("/api/rest/home");
        HttpTool.get(url, null, new HttpCallback() {
            @Override
            public void onException(Exception e) {
                callback.onEmpty(HttpTool.getErrorMessage(e));
            }

            @Override
            public void onSuccess(String response) {
                // The home call has no 403 branch, so a 403 here only yields an error tip and
                // posts no error event.
                BaseResponMode<HomeMode> mode = new Gson().fromJson(response, new TypeToken<BaseResponMode<HomeMode>>(){}.getType());
                switch (mode.code){
                    case 200:
                        callback.onSuccess(mode.data);
                        break;
                    default:
                        callback.onError(HttpTool.getErrorTip(mode.code,mode.msg));
                        break;
                }
            }

            @Override
            public void onEmpty(String error) {
                callback.onError(error);
            }
        });
        return true;
    }

    /**
     * 获取商品的详情
     */
    public static boolean loadProduct(final String id, final HttpRequestCallback<GoodsMode> callback) {
        // The id is appended as a raw path segment with no encoding, so id 42 gives the products
        // URL followed by /42.
        String url = HttpTool.buildUrl("/api/rest/products") + "/" + id;
        HttpTool.get(url, null, new HttpCallback() {
            @Override
            public void onException(Exception e) {
                callback.onEmpty(HttpTool.getErrorMessage(e));
            }

            @Override
            public void onSuccess(String response) {
                // The full response body is logged at error level before it is parsed.
                LogHelper.error(response);
                // Parsed through GsonUtil rather than a fresh Gson instance as in the other
                // loaders.
                BaseResponMode<GoodsMode> mode = GsonUtil.fromJson(response, new TypeToken<BaseResponMode<GoodsMode>>(){}.getType());
                switch (mode.code){
                    // This code gets a formatted error tip like other failures but, unlike 403,
                    // posts no error event.
                    case 302001:
                        callback.onError(HttpTool.getErrorTip(mode.code,mode.msg));
                        break;
                    case 200:
                        callback.onSuccess(mode.data);
                        break;
                    case 403:
                        callback.onError(HttpTool.getErrorTip(mode.code,mode.msg));
                        HttpTool.postErrorEvent(mode.code,mode.msg);
                        break;
                    default:
                        // Unrecognised codes pass the server's raw msg instead of a getErrorTip
                        // result, and that msg is also logged.
                        callback.onError(mode.msg);
                        LogHelper.error(mode.msg);
                        break;
                }
            }

            @Override
            public void onEmpty(String error) {
                callback.onError(error);
            }
        });
        return true;
    }

    /**
     * 根据不同的条件获取商品
     * @param cid   分类
     * @param bid   品牌
     * @param key   搜索关键字
     * @param page      页码
     * @param sort  排序
     */
    public static boolean loadProducts(String cid, String bid, String key, String page,String sort, final HttpRequestCallback<GoodsListMode> callback) {
        String url = HttpTool.buildUrl("/api/rest/products");
        HashMap<String,String> params = new HashMap<>();
        // A value of "0" means no filter, so category, brand and page are sent only when they are
        // not "0". These strings must not be null because equals is called on them.
        if(!cid.equals("0")){
            params.put("category_id",cid);
        }
        if(!bid.equals("0"))
            params.put("brand",URLEncoder.encode(bid));
        if(!key.equals(""))
            params.put("keyword", URLEncoder.encode(key));
        if(!page.equals("0"))
            params.put("page",page);
        // Sort is skipped when it is null or empty. For example, cid "0", bid "0", key "phone",
        // page "2" and sort "" send only keyword=phone and page=2.
        if(!TextUtils.isEmpty(sort))
            params.put("sort",sort);
        HttpTool.get(url, params, new HttpCallback() {
            @Override
            public void onException(Exception e) {
                callback.onEmpty(HttpTool.getErrorMessage(e));
            }

            @Override
            public void onSuccess(String response) {
                LogHelper.error(response);
                BaseResponMode<GoodsListMode> mode = new Gson().fromJson(response, new TypeToken<BaseResponMode<GoodsListMode>>(){}.getType());
                switch (mode.code){
                    case 200:
                        callback.onSuccess(mode.data);
                        break;
                    case 403:
                        callback.onError(HttpTool.getErrorTip(mode.code,mode.msg));
                        // A 403 both reports the tip to the caller and posts an error event
                        // through HttpTool.
                        HttpTool.postErrorEvent(mode.code,mode.msg);
                        break;
                    default:
                        callback.onError(HttpTool.getErrorTip(mode.code,mode.msg));
                        break;
                }
            }

            @Override
            public void onEmpty(String error) {
                callback.onError(error);
            }
        });
        // Returns true whatever happens; the result reaches the caller only through the callback.
        return true;
    }
}
