/*
 * Static wrapper over the xUtils x.http() client for GET, POST, PUT and DELETE. Each verb builds a
 * RequestParams from a URL, attaches the same app and token headers through addHeaders, and hands
 * the request to x.http() with a ResponseCallback. ResponseCallback logs the exchange and routes
 * the reply to the caller's HttpCallback as onSuccess, onEmpty or onException. buildUrl makes URLs
 * from the HttpConst host and port. getErrorMessage, getErrorTip and postErrorEvent turn
 * exceptions and server codes into user text or EventBus broadcasts.
 */
package com.evtatix.qslb.http;

import android.text.TextUtils;

import com.evtatix.qslb.R;
import com.evtatix.qslb.app.MyApplication;
import com.evtatix.qslb.common.HttpConst;
import com.evtatix.qslb.event.EventCommonError;
import com.evtatix.qslb.utils.GsonUtil;
import com.evtatix.qslb.utils.LogHelper;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpTool {

    /**
     * Picks a string resource by exception type. The subclass tests come before the IOException
     * test because SocketTimeoutException, ConnectException, ProtocolException,
     * UnsupportedEncodingException and UnknownHostException all extend IOException, so moving the
     * IOException branch up would hide their specific texts.
     */
    public static String getErrorMessage(Exception ex) {
        ex.printStackTrace();
        String msg = MyApplication.getResString(R.string.common_network_exception);
        if (ex instanceof SocketTimeoutException) {
            msg = MyApplication.getResString(R.string.common_network_sockettimeoutexception);
        } else if (ex instanceof ConnectException) {
            msg = MyApplication.getResString(R.string.common_network_connectexception);
        } else if (ex instanceof ProtocolException) {
            msg = MyApplication.getResString(R.string.common_network_protocolexception);
        } else if (ex instanceof UnsupportedEncodingException) {
            msg = MyApplication.getResString(R.string.common_network_unsupportedencodingexception);
        } else if (ex instanceof UnknownHostException) {
            msg = MyApplication.getResString(R.string.common_network_unknownhostexception);
        } else if (ex instanceof IOException) {
            // Only this branch appends the exception's own message to the resource text.
            msg = MyApplication.getResString(R.string.common_network_ioexception) + ex.getMessage();
        } else if (ex instanceof Exception) {
            if (ex.getMessage().contains("UnknownHostException")) {
                msg = MyApplication.getResString(R.string.common_network_unknownhostexception);
            }
            if (ex.getMessage().contains("failed to connect")) {
                msg = MyApplication.getResString(R.string.common_network_unknownhostexception);
            }
        } else {
            msg = ex.getMessage();
        }
        return msg;
    }

    /**
     * Joins the http scheme, the host, a colon, the port and then the path unchanged, so the path
     * should begin with a slash. For example, port 8081 and path /goods give a URL ending in
     * :8081/goods.
     */
    public static String buildUrl(String path) {
        return "http://" + HttpConst.host + ":" + HttpConst.port + path;
    }

    /**
     * Appends ? and then &key=value for each entry, so the query always begins with ?&, and an
     * empty map yields url? alone. For example, {a=1} gives url?&a=1. Values are inserted as
     * given, and the entry order follows HashMap iteration.
     */
    private static String appendParams(HashMap<String, String> params, String url) {
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        String fullUrl = url + "?";
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries whose key is null or empty are skipped, since TextUtils.isEmpty treats both
            // the same way.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            fullUrl += "&" + key + "=" + value;
        }
        return fullUrl;
    }

    /**
     * Only the four listed codes reach subscribers, as an EventCommonError on the default
     * EventBus; every other code is dropped. getErrorTip maps 101001 and 101003 to the
     * account-error text and 101002 to the not-logged-in text.
     */
    public static void postErrorEvent(int code, String msg) {
        switch (code) {
            // these codes are broadcast on the event bus
            case 101001:
            case 101002:
            case 101003:
            case 403:
                EventBus.getDefault().post(new EventCommonError(code, msg));
                break;
            default:
                break;
        }
    }

    /**
     * A null params map leaves the URL unchanged. The request runs asynchronously, and the outcome
     * arrives later through ResponseCallback.
     */
    public static void get(String url, HashMap<String, String> params, final HttpCallback callback) {
        if (params != null) {
            url = appendParams(params, url);
        }
        final RequestParams requestParams = new RequestParams(url);
        addHeaders(requestParams);
        LogHelper.info(url);
        x.http().get(requestParams, new ResponseCallback(requestParams, callback));
    }

    /**
     * Serialises data to JSON with GsonUtil and sends it as the body; null data sends no body.
     */
    public static void post(String url, Object data, final HttpCallback callback) {
        final RequestParams requestParams = new RequestParams(url);
        if (data != null) {
            String json = GsonUtil.toJson(data);
            requestParams.setBodyContent(json);
        }
        addHeaders(requestParams);
        x.http().post(requestParams, new ResponseCallback(requestParams, callback));
    }

    /**
     * Concatenates path directly onto url with no separator, so any slash must already be in path
     * or at the end of url.
     */
    public static void delete(String url, String path, final HttpCallback callback) {
        url = url + path;
        final RequestParams params = new RequestParams(url);
        addHeaders(params);
        x.http().request(HttpMethod.DELETE, params, new ResponseCallback(params, callback));
    }

    /**
     * Same body handling as post, but sent through the generic request call with HttpMethod.PUT.
     */
    public static void put(String url, Object data, final HttpCallback callback) {
        final RequestParams params = new RequestParams(url);
        addHeaders(params);
        if (data != null) {
            String json = GsonUtil.toJson(data);
            params.setBodyContent(json);
        }
        x.http().request(HttpMethod.PUT, params, new ResponseCallback(params, callback));
    }

    /**
     * Logs the URI, the method and the body, then either the response string or a Throwable's
     * message. A response of any other type, including null, adds no response line.
     */
    public static void logRequest(String title, RequestParams params, Object response) {
        LogHelper.info("-------------------------HTTP REQUEST START: " + title + "------------------------------------");
        LogHelper.info("-------------------------HTTP REQUEST URI: " + params.getUri());
        LogHelper.info("-------------------------HTTP REQUEST METHOD: " + params.getMethod().toString());
        LogHelper.info("-------------------------HTTP REQUEST PARAMS: " + params.getBodyContent());

        if (response instanceof String) {
            LogHelper.info("-------------------------HTTP REQUEST RESPONE: " + response);
        } else if (response instanceof Throwable) {
            LogHelper.info("-------------------------HTTP REQUEST RESPONE ERROR: " + ((Throwable) response).getMessage());
        }
        LogHelper.info("-------------------------HTTP REQUEST END: " + title + "--------------------------------------");
    }

    /**
     * Sets eight headers on every request from MyApplication getters, including the access token
     * and its secret. Only the device id, app id, store, app version and version are logged.
     */
    private static void addHeaders(RequestParams params) {
        params.addHeader("Device-Id", MyApplication.getAndroidId());
        params.addHeader("App-Id", MyApplication.getAppId());
        params.addHeader("App-Version", MyApplication.getAppVersion());
        params.addHeader("version", MyApplication.getVersion());
        params.addHeader("Access-Token", MyApplication.getAccessToken());
        params.addHeader("Access-Token-Screct", MyApplication.getAccessTokenSecret());
        params.addHeader("Content-Type", MyApplication.getContentType());
        params.addHeader("Store", MyApplication.getStore());
        LogHelper.info("---------DEVICE_ID-------------------" + MyApplication.getAndroidId());
        LogHelper.info("---------APP_ID----------------------" + MyApplication.getAppId());
        LogHelper.info("---------STORE-----------------------" + MyApplication.getStore());
        LogHelper.info("---------APP_VERSION-----------------" + MyApplication.getAppVersion());
        LogHelper.info("---------VERSON----------------------" + MyApplication.getVersion());
    }

    /**
     * A non-empty msg is returned outright; only a null or empty msg falls through to the code
     * table, and codes not listed return the fixed default string. For example, code 106001 with
     * msg "" gives the sms_error_106001 string, while the same code with msg "Busy" returns
     * "Busy". 201001 and 501001 share one string.
     */
    public static String getErrorTip(int code, String msg) {
        String error = "未知错误";
        if (msg != null && msg.length() > 0) {
            return msg;
        }
        switch (code) {
            case 100002:
                error = MyApplication.getResString(R.string.user_error_account_exists);
                break;
            case 101001:
                error = MyApplication.getResString(R.string.user_error_account_error);
                break;
            case 101002:
                error = MyApplication.getResString(R.string.user_error_nologin);
                break;
            case 101003:
                error = MyApplication.getResString(R.string.user_error_account_error);
                break;
            case 400001:
                error = MyApplication.getResString(R.string.common_error_400001);
                break;
            case 400004:
                error = MyApplication.getResString(R.string.common_error_400004);
                break;
            case 401001:
                error = MyApplication.getResString(R.string.balance_error_401001);
                break;
            case 401003:
                error = MyApplication.getResString(R.string.goods_error_401003);
                break;
            case 106001:
                error = MyApplication.getResString(R.string.sms_error_106001);
                break;
            case 106002:
                error = MyApplication.getResString(R.string.sms_error_106002);
                break;
            case 201001:
                error = MyApplication.getResString(R.string.user_error_201001);
                break;
            case 201002:
                error = MyApplication.getResString(R.string.sms_faild);
                break;
            case 501001:
                error = MyApplication.getResString(R.string.user_error_201001);
                break;
            case 501002:
                error = MyApplication.getResString(R.string.common_error_501002);
                break;
            case 501003:
                error = MyApplication.getResString(R.string.order_error_501003);
                break;
            case 302001:
                error = MyApplication.getResString(R.string.common_error_302001);
                break;
            case 302002:
                error = MyApplication.getResString(R.string.common_error_302002);
                break;
            default:
                break;
        }
        return error;
    }

    /** Hands an xUtils request's reply on to the caller's HttpCallback. */
    private static final class ResponseCallback implements Callback.CommonCallback<String> {

        /**
         * Kept so that each reply or failure can be logged with its URI, method and body.
         */
        final RequestParams params;

        /**
         * Every outcome calls this directly, so each verb needs a non-null callback.
         */
        final HttpCallback callback;

        ResponseCallback(RequestParams params, HttpCallback callback) {
            this.params = params;
            this.callback = callback;
        }

        /**
         * Logs first, then calls onSuccess for non-empty text and onEmpty for null or "". Text
         * made only of whitespace counts as non-empty.
         */
        public void handleResponse(String result) {
            HttpTool.logRequest("", params, result);
            if (!TextUtils.isEmpty(result)) {
                callback.onSuccess(result);
            } else {
                callback.onEmpty(result);
            }
        }

        @Override
        public void onSuccess(String result) {
            handleResponse(result);
        }

        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
            if (!isOnCallback) {
                HttpTool.logRequest("", params, throwable);
            }
            callback.onException(new Exception(throwable));
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            callback.onException(cex);
        }

        @Override
        public void onFinished() {
        }
    }
}
