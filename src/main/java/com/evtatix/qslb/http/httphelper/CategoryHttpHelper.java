/*
 * Fetches the full category list from the REST categories endpoint and passes the decoded list to
 * the caller's callback. The body is parsed into a BaseResponMode envelope whose code picks the
 * outcome: 200 delivers the data, 403 reports a tip and posts an error event, and any other code
 * only reports the tip.
 */
package com.evtatix.qslb.http.httphelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtatix.qslb.http.HttpCallback;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.HttpTool;
import com.evtatix.qslb.mode.BaseResponMode;
import com.evtatix.qslb.mode.category.CategoryMode;

import java.util.ArrayList;

public class CategoryHttpHelper {
    /**
     * 获取所有的分类
     */
    public static boolean loadCategories(final HttpRequestCallback<ArrayList<CategoryMode>> callback){
        String url = HttpTool.buildUrl("/api/rest/categories");
        HttpTool.get(url, null, new HttpCallback() {
            @Override
            public void onException(Exception e) {
                // Transport exceptions reach the caller's onEmpty, while this callback's own
                // onEmpty below is forwarded to the caller's onError.
                callback.onEmpty(HttpTool.getErrorMessage(e));
            }

            @Override
            public void onSuccess(String response) {
                // The anonymous TypeToken subclass keeps the nested generic type, so Gson builds
                // CategoryMode elements instead of untyped maps.
                BaseResponMode<ArrayList<CategoryMode>> mode = new Gson().fromJson(response, new TypeToken<BaseResponMode<ArrayList<CategoryMode>>>(){}.getType());
                switch (mode.code){
                    case 403:
                        callback.onError(HttpTool.getErrorTip(mode.code,mode.msg));
                        HttpTool.postErrorEvent(mode.code,mode.msg);
                        break;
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
        // Returns true whatever happens; the caller learns the outcome only through the callback.
        return true;
    }
}
