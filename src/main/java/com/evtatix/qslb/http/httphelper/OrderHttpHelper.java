/*
 * Wraps each order endpoint in a static method that builds the URL, sends it through HttpTool with
 * an HttpCallback, and turns the reply into calls on the caller's HttpRequestCallback. Every
 * onSuccess parses the JSON body with Gson into a BaseResponMode, whose data type differs per
 * endpoint, then branches on its code. Code 200 hands a value to onSuccess. Code 403 reports an
 * error tip and also posts an error event through HttpTool, and any other code reports an error
 * tip. A transport exception reaches the caller's onEmpty, while HttpTool's own onEmpty is
 * forwarded to the caller's onError, and no fields or state are shared between calls.
 */
package com.evtatix.qslb.http.httphelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtatix.qslb.http.HttpCallback;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.HttpTool;
import com.evtatix.qslb.mode.BaseResponMode;
import com.evtatix.qslb.mode.cart.ShoppingCartMode;
import com.evtatix.qslb.mode.order.OrderListItemMode;
import com.evtatix.qslb.mode.order.OrderMode;
import com.evtatix.qslb.mode.order.OrderRequestMode;
import com.evtatix.qslb.mode.order.OrderStatusMode;
import com.evtatix.qslb.utils.LogHelper;
import com.evtatix.qslb.utils.ST;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Holds only static methods and no fields, so no instance is needed and each call stands alone.
 */
public class OrderHttpHelper {

    /**
     * Posts to the checkout path with a null body and returns true unconditionally, so the return
     * value never signals failure; the parsed OrderMode arrives only through callback.onSuccess.
     */
    public static boolean checkout(final HttpRequestCallback callback){
        String url= HttpTool.buildUrl("/api/rest/checkout");
        //购买
        HttpTool.post(url, null, new HttpCallback() {
            @Override
            public void onException(Exception e) {
                // The exception path goes to the caller's onEmpty rather than onError, carrying
                // the text HttpTool.getErrorMessage derives from e, so a caller must implement
                // both methods to see every failure.
                callback.onEmpty(HttpTool.getErrorMessage(e));
            }

            @Override
            public void onSuccess(String result) {

                // The anonymous TypeToken subclass keeps the full generic type
                // BaseResponMode<OrderMode> at runtime, which Gson needs to build data as an
                // OrderMode instead of a generic map.
                Type type = new TypeToken<BaseResponMode<OrderMode>>() {}.getType();
                BaseResponMode<OrderMode> baseResponMode = new Gson().fromJson(result, type);

                // The code read from the JSON body, not any transport status, selects the branch.
                switch (baseResponMode.code){
                    case 200:
                        callback.onSuccess(baseResponMode.data);
                        break;
                    case 403:
                        callback.onError(HttpTool.getErrorTip(baseResponMode.code,baseResponMode.msg));
                        // After the caller's onError, the 403 branch also passes the code and
                        // message to HttpTool.postErrorEvent, so a 403 is reported beyond this one
                        // callback.
                        HttpTool.postErrorEvent(403,baseResponMode.msg);
                        break;
                    // 501001 and 501002 are listed separately, but both behave exactly like the
                    // default branch.
                    case 501001:
                        callback.onError(HttpTool.getErrorTip(baseResponMode.code,baseResponMode.msg));
                        break;
                    case 501002:
                        callback.onError(HttpTool.getErrorTip(baseResponMode.code,baseResponMode.msg));
                        break;
                    default:
                        callback.onError(HttpTool.getErrorTip(baseResponMode.code,baseResponMode.msg));
                        break;
                }
            }

            @Override
            public void onEmpty(String msg) {
                // HttpTool's empty case is forwarded to the caller's onError with the message
                // unchanged.
                callback.onError(msg);
            }
        });
        return true;
    }
    /**
     * Sends an OrderRequestMode whose order field is orderId as the POST body; because data is
     * parsed as Object, Gson hands onSuccess plain maps, lists or primitives rather than a model
     * class.
     */
    public static boolean addToCart(int orderId,final HttpRequestCallback callback){
        String url= HttpTool.buildUrl("/api/rest/carts");
        OrderRequestMode orderRequestMode=new OrderRequestMode();
        orderRequestMode.order=orderId;
        //按订单id添加到购物车
        HttpTool.post(url, orderRequestMode, new HttpCallback() {
            @Override
            public void onException(Exception e) {
                callback.onEmpty(HttpTool.getErrorMessage(e));
            }

            @Override
            public void onSuccess(String result) {

                Type type = new TypeToken<BaseResponMode<Object>>() {}.getType();
                BaseResponMode<Object> baseResponMode = new Gson().fromJson(result, type);

                switch (baseResponMode.code){
                    case 200:
                        callback.onSuccess(baseResponMode.data);
                        break;
                    case 403:
                        callback.onError(HttpTool.getErrorTip(baseResponMode.code,baseResponMode.msg));
                        HttpTool.postErrorEvent(403,baseResponMode.msg);
                        break;
                    // 401003 is handled exactly like the default branch.
                    case 401003:
                        callback.onError(HttpTool.getErrorTip(baseResponMode.code,baseResponMode.msg));
                        break;
                    default:
                        callback.onError(HttpTool.getErrorTip(baseResponMode.code,baseResponMode.msg));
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
     * Sends a PUT with no body to the order's own path; for id 42 the string "/42" is appended to
     * whatever buildUrl returns for /api/rest/orders.
     */
    public static boolean cancelOrder(int id,final HttpRequestCallback callback){
        String url= HttpTool.buildUrl("/api/rest/orders")+"/"+id;
        HttpTool.put(url, null, new HttpCallback() {
            @Override
            public void onException(Exception e) {
                callback.onEmpty(HttpTool.getErrorMessage(e));
            }

            @Override
            public void onSuccess(String result) {

                Type type = new TypeToken<BaseResponMode<Object>>() {}.getType();
                BaseResponMode<Object> baseResponMode = new Gson().fromJson(result, type);

                switch (baseResponMode.code){
                    case 200:
                        // Unlike every other method in this class, success passes the server's msg
                        // rather than data to onSuccess.
                        callback.onSuccess(baseResponMode.msg);
                        break;
                    case 403:
                        callback.onError(HttpTool.getErrorTip(baseResponMode.code,baseResponMode.msg));
                        HttpTool.postErrorEvent(403,baseResponMode.msg);
                        break;
                    default:
                        callback.onError(HttpTool.getErrorTip(baseResponMode.code,baseResponMode.msg));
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
     * Queries the account orders path, optionally filtered by status, and parses data as a single
     * OrderStatusMode.
     */
    public static boolean getOrderStatus(String status,final HttpRequestCallback callback){
        String url= HttpTool.buildUrl("/api/rest/account/orders");
        // When ST.isEmpty reports status as empty, no query string is added; otherwise status is
        // appended verbatim, so status "2" gives the built base followed by "?status=2".
        if(!ST.isEmpty(status)){
            url=url+"?status="+status;
        }
        HttpTool.get(url, null, new HttpCallback() {
            @Override
            public void onException(Exception e) {
                callback.onEmpty(HttpTool.getErrorMessage(e));
            }

            @Override
            public void onSuccess(String result) {
                // The raw body is logged before parsing, so it is recorded even if Gson fails on
                // it.
                LogHelper.info(result);

                Type type = new TypeToken<BaseResponMode<OrderStatusMode>>() {}.getType();
                BaseResponMode<OrderStatusMode> baseResponMode = new Gson().fromJson(result, type);

                switch (baseResponMode.code){
                    case 200:
                        callback.onSuccess(baseResponMode.data);
                        break;
                    case 403:
                        callback.onError(HttpTool.getErrorTip(baseResponMode.code,baseResponMode.msg));
                        HttpTool.postErrorEvent(403,baseResponMode.msg);
                        break;
                    default:
                        callback.onError(HttpTool.getErrorTip(baseResponMode.code,baseResponMode.msg));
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
     * Fetches the order list with no filter and parses data as a list of OrderListItemMode.
     */
    public static boolean getOrderList(final HttpRequestCallback callback){
        String url= HttpTool.buildUrl("/api/rest/orders");
        //订单列表
        HttpTool.get(url, null, new HttpCallback() {
            @Override
            public void onException(Exception e) {
                callback.onEmpty(HttpTool.getErrorMessage(e));
            }

            @Override
            public void onSuccess(String result) {
                // The nested TypeToken lets Gson build each array element as an OrderListItemMode
                // rather than a map.
                Type type = new TypeToken<BaseResponMode< ArrayList<OrderListItemMode>>>() {}.getType();
                BaseResponMode<ArrayList<OrderListItemMode>> baseResponMode = new Gson().fromJson(result, type);

                switch (baseResponMode.code){
                    case 200:
                        callback.onSuccess(  baseResponMode.data);
                        break;
                    case 403:
                        callback.onError(HttpTool.getErrorTip(baseResponMode.code,baseResponMode.msg));
                        HttpTool.postErrorEvent(403,baseResponMode.msg);
                        break;
                    default:
                        callback.onError(HttpTool.getErrorTip(baseResponMode.code,baseResponMode.msg));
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
     * 根据订单状态查询订单列表
     */
    public static boolean getOrderListByStatus(String status ,final HttpRequestCallback callback){
        // Uses the same URL and status filter as getOrderStatus, but parses the body as a list of
        // OrderListItemMode instead of an OrderStatusMode, so the two methods expect different
        // shapes from one endpoint.
        String url= HttpTool.buildUrl("/api/rest/account/orders");
        if(!ST.isEmpty(status)){
            url=url+"?status="+status;
        }
        //订单列表
        HttpTool.get(url, null, new HttpCallback() {
            @Override
            public void onException(Exception e) {
                callback.onEmpty(HttpTool.getErrorMessage(e));
            }

            @Override
            public void onSuccess(String result) {
                // Logs the raw body before parsing, as getOrderStatus does.
                LogHelper.info(result);
                Type type = new TypeToken<BaseResponMode< ArrayList<OrderListItemMode>>>() {}.getType();
                BaseResponMode<ArrayList<OrderListItemMode>> baseResponMode = new Gson().fromJson(result, type);

                switch (baseResponMode.code){
                    case 200:
                        callback.onSuccess(  baseResponMode.data);
                        break;
                    case 403:
                        callback.onError(HttpTool.getErrorTip(baseResponMode.code,baseResponMode.msg));
                        HttpTool.postErrorEvent(403,baseResponMode.msg);
                        break;
                    default:
                        callback.onError(HttpTool.getErrorTip(baseResponMode.code,baseResponMode.msg));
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
     * Fetches one order at /api/rest/orders/ followed by orderId, for example ".../orders/7" for
     * 7, and parses its data with the ShoppingCartMode type, not OrderMode.
     */
    public static boolean getOrder(int orderId,final HttpRequestCallback callback){
        String url= HttpTool.buildUrl("/api/rest/orders")+"/"+orderId;
        HttpTool.get(url, null, new HttpCallback() {
            @Override
            public void onException(Exception e) {
                callback.onEmpty(HttpTool.getErrorMessage(e));
            }

            @Override
            public void onSuccess(String result) {
                Type type = new TypeToken<BaseResponMode<ShoppingCartMode>>() {}.getType();
                BaseResponMode<ShoppingCartMode> baseResponMode = new Gson().fromJson(result, type);

                switch (baseResponMode.code){
                    case 200:
                        callback.onSuccess(  baseResponMode.data);
                        break;
                    case 403:
                        callback.onError(HttpTool.getErrorTip(baseResponMode.code,baseResponMode.msg));
                        HttpTool.postErrorEvent(403,baseResponMode.msg);
                        break;
                    default:
                        callback.onError(HttpTool.getErrorTip(baseResponMode.code,baseResponMode.msg));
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
