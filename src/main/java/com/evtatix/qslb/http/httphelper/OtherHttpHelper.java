/*
 * Wraps three GET endpoints (about, upgrade and info) in static methods that send the request
 * through HttpTool and turn the parsed BaseResponMode into calls on the caller's
 * HttpRequestCallback. getAbout and getUpgrade follow one pattern: exceptions go to onEmpty, 200
 * passes data to onSuccess, 403 also posts an error event, and other codes become an error tip.
 * getInfo differs because it reports exceptions through onError, parses with GsonUtil, and passes
 * the raw server message for every non-200 code.
 */
package com.evtatix.qslb.http.httphelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtatix.qslb.http.HttpCallback;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.HttpTool;
import com.evtatix.qslb.mode.AboutMode;
import com.evtatix.qslb.mode.BaseResponMode;
import com.evtatix.qslb.mode.ProtocolMode;
import com.evtatix.qslb.mode.UpdateResponsData;
import com.evtatix.qslb.utils.GsonUtil;

import java.lang.reflect.Type;

/**
 * Stateless holder of static calls; each returns true at once and reports results only through the
 * callback.
 */
public class OtherHttpHelper {
    /**
     * Parses data from the about endpoint as an AboutMode.
     */
    public static boolean getAbout(final HttpRequestCallback callback) {
        String url = HttpTool.buildUrl("/api/rest/about");
        HttpTool.get(url, null, new HttpCallback() {
            @Override
            public void onException(Exception e) {
                callback.onEmpty(HttpTool.getErrorMessage(e));
            }

            @Override
            public void onSuccess(String result) {
                Type type = new TypeToken<BaseResponMode<AboutMode>>() {
                }.getType();
                BaseResponMode<AboutMode> baseResponMode = new Gson().fromJson(result, type);

                switch (baseResponMode.code) {
                    case 200:
                        callback.onSuccess(baseResponMode.data);
                        break;
                    case 403:
                        callback.onError(HttpTool.getErrorTip(baseResponMode.code, baseResponMode.msg));
                        HttpTool.postErrorEvent(403, baseResponMode.msg);
                        break;
                    default:
                        callback.onError(HttpTool.getErrorTip(baseResponMode.code, baseResponMode.msg));
                        break;
                }
            }

            @Override
            public void onEmpty(String msg) {
                callback.onError(msg);
            }
        });
        return true;
    }
    /**
     * Requests the upgrade endpoint and parses data as UpdateResponsData.
     */
    public static boolean getUpgrade(final HttpRequestCallback callback) {
        String url = HttpTool.buildUrl("/api/rest/upgrade");
        HttpTool.get(url, null, new HttpCallback() {
            @Override
            public void onException(Exception e) {
                callback.onEmpty(HttpTool.getErrorMessage(e));
            }

            @Override
            public void onSuccess(String result) {
                Type type = new TypeToken<BaseResponMode<UpdateResponsData>>() {
                }.getType();
                BaseResponMode<UpdateResponsData> baseResponMode = new Gson().fromJson(result, type);

                switch (baseResponMode.code) {
                    case 200:
                        callback.onSuccess(baseResponMode.data);
                        break;
                    case 403:
                        callback.onError(HttpTool.getErrorTip(baseResponMode.code, baseResponMode.msg));
                        HttpTool.postErrorEvent(403, baseResponMode.msg);
                        break;
                    // 700003 is reported with a fixed message in place of the server's msg and
                    // without passing through getErrorTip.
                    case 700003:
                        callback.onError("当前已是最新版本");
                        break;
                    default:
                        callback.onError(HttpTool.getErrorTip(baseResponMode.code, baseResponMode.msg));
                        break;
                }
            }

            @Override
            public void onEmpty(String msg) {
                callback.onError(msg);
            }
        });
        return true;
    }

    /**
     * Requests the info endpoint and parses data as a ProtocolMode.
     */
    public static boolean getInfo(final HttpRequestCallback callback) {
        String url = HttpTool.buildUrl("/api/rest/info");
        HttpTool.get(url, null, new HttpCallback() {
            @Override
            public void onException(Exception e) {
                // Here the exception text from e.toString() goes to onError, not onEmpty, so a
                // transport failure reaches the caller the same way a server error does.
                callback.onError(e.toString());
            }

            @Override
            public void onSuccess(String result) {
                Type type = new TypeToken<BaseResponMode<ProtocolMode>>() {
                }.getType();
                // Parses through GsonUtil.fromJson instead of a new Gson instance, with the same
                // TypeToken approach for the generic type.
                BaseResponMode<ProtocolMode> baseResponMode = GsonUtil.fromJson(result,type);

                switch (baseResponMode.code) {
                    case 200:
                        callback.onSuccess(baseResponMode.data);
                        break;
                    // Every non-200 code, 403 included, passes the raw msg to onError with no
                    // error tip and no postErrorEvent.
                    default:
                        callback.onError(baseResponMode.msg);
                        break;
                }
            }

            @Override
            public void onEmpty(String msg) {
                callback.onError(msg);
            }
        });
        return true;
    }
}
