/*
 * Wraps the cart endpoint "/api/rest/carts" and the checkout endpoint "/api/rest/checkout" in
 * static helpers that add items, remove items, read the cart, update it and check out. Each method
 * builds its URL with HttpTool.buildUrl and sends one request through HttpTool. It parses the JSON
 * body into a BaseResponMode of the expected data type, switches on its code, and forwards the
 * outcome to the caller's HttpRequestCallback. Successful add and remove responses also refresh
 * the cart item count held by MyApplication, and a full clear also clears CommonData's stored
 * cart. The boolean each method returns only tells whether a request was sent.
 */
package com.evtatix.qslb.http.httphelper;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtatix.qslb.app.MyApplication;
import com.evtatix.qslb.common.data.CommonData;
import com.evtatix.qslb.http.HttpCallback;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.HttpTool;
import com.evtatix.qslb.mode.BaseResponMode;
import com.evtatix.qslb.mode.cart.AddRespansMode;
import com.evtatix.qslb.mode.cart.AddToShoppingCartRequestMode;
import com.evtatix.qslb.mode.cart.AddToShoppingCartRequestModeSku;
import com.evtatix.qslb.mode.cart.ExchangeMode;
import com.evtatix.qslb.mode.cart.ShoppingCartMode;
import com.evtatix.qslb.mode.cart.UpdataShoppingcartRequestMode;
import com.evtatix.qslb.utils.GsonUtil;
import com.evtatix.qslb.utils.LogHelper;
import com.evtatix.qslb.utils.ST;

import java.util.ArrayList;

/*
* 购物车相关
* */
public class ShoppingCartHttphelper {

    /*
    * 加入购物车
    *
    * 成功重新设置购物车的商品数量，并提示用户
    * */
    public static boolean addToCart(int id, int qty, String sku, final HttpRequestCallback callback) {
        String url = HttpTool.buildUrl("/api/rest/carts");
        // An id other than -1 takes priority over sku, so -1 is the "no id" sentinel. For example,
        // addToCart(12, 3, "X", cb) sends {id 12, qty 3} and ignores the sku, while addToCart(-1,
        // 3, "X", cb) sends only the sku, so qty is dropped.
        Object postRequest = null;
        if (id != -1) {
            AddToShoppingCartRequestMode req = new AddToShoppingCartRequestMode();
            req.id = id;
            req.qty = qty;
            postRequest = req;
        } else if (!ST.isEmpty(sku)) {
            AddToShoppingCartRequestModeSku req = new AddToShoppingCartRequestModeSku();
            req.sku = sku;
            postRequest = req;
        } else {
            // Neither an id nor a non-empty sku was given, so nothing is sent and the callback is
            // never invoked; the caller must act on the false return itself.
            return false;
        }
        HttpTool.post(url, postRequest, new HttpCallback() {
            @Override
            public void onException(Exception e) {
                // An exception from the request goes to the caller's onEmpty as e.toString(). The
                // other methods in this class pass HttpTool.getErrorMessage(e) instead.
                callback.onEmpty(e.toString());
            }

            @Override
            public void onSuccess(String content) {
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds data as
                // an AddRespansMode instead of a generic map.
                BaseResponMode<AddRespansMode> respansMode = new Gson().fromJson(content, new TypeToken<BaseResponMode<AddRespansMode>>() {
                }.getType());
                // Codes 400001, 400004 and 401001 are handled exactly like the default branch, so
                // every non-200 code ends in onError with the text from HttpTool.getErrorTip.
                switch (respansMode.code) {
                    case 200:
                        // The shared count is stored before the callback runs. The callback's
                        // onSuccess receives the new itemsCount number, not a message.
                        MyApplication.getInstance().setShoppingCartCount(respansMode.data.itemsCount);
                        callback.onSuccess(respansMode.data.itemsCount);
                        break;
                    case 400001:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        break;
                    case 400004:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        break;
                    case 401001:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        break;
                    default:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        break;
                }
            }

            @Override
            public void onEmpty(String errorMsg) {
                // An empty result reported by HttpTool becomes an error for the caller.
                callback.onError(errorMsg);
            }
        });
        // True means the request was dispatched, not that the item was added; the outcome only
        // arrives through the callback.
        return true;
    }

    /*
        * 加入兑换商品
        *
        * 成功重新设置购物车的商品数量，并提示用户
        * */
    public static boolean addExchangeToCart(int activity_id, int exchange, int id, int qty, String sku, final HttpRequestCallback callback) {

        String url = HttpTool.buildUrl("/api/rest/carts");
        Object postRequest = null;
        // With an id, the body carries the exchange flag and activity_id as well. The sku fallback
        // below builds the same body as a plain addToCart by sku, so both exchange and activity_id
        // are dropped on that path.
        if (id != -1) {
            ExchangeMode req = new ExchangeMode();
            req.id = id;
            req.qty = qty;
            req.exchange = exchange;
            req.activity_id = activity_id;
            postRequest = req;
        } else if (!ST.isEmpty(sku)) {
            AddToShoppingCartRequestModeSku req = new AddToShoppingCartRequestModeSku();
            req.sku = sku;
            postRequest = req;
        } else {
            // No id and no sku: nothing is sent, no callback fires and false is returned.
            return false;
        }
        HttpTool.post(url, postRequest, new HttpCallback() {
            @Override
            public void onException(Exception e) {
                callback.onEmpty(e.toString());
            }

            @Override
            public void onSuccess(String content) {
                LogHelper.info(content);
                BaseResponMode<AddRespansMode> respansMode = new Gson().fromJson(content, new TypeToken<BaseResponMode<AddRespansMode>>() {
                }.getType());
                switch (respansMode.code) {
                    case 200:
                        MyApplication.getInstance().setShoppingCartCount(respansMode.data.itemsCount);
                        // Unlike addToCart, success here hands the callback a fixed message string
                        // rather than the item count, so callers must not treat the value as a
                        // number.
                        callback.onSuccess("加入购物车成功");
                        break;
                    case 400001:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        break;
                    case 400004:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        break;
                    case 401001:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        break;
                    default:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        break;
                }
            }

            @Override
            public void onEmpty(String errorMsg) {
                callback.onError(errorMsg);
            }
        });
        return true;
    }

    /*
    * 删除购物车中的指定商品，
    *
    * 或者 清空购物车
    * */
    public static boolean removeFromCart(final Context context, boolean allDelete, int itemId, final HttpRequestCallback callback) {
        String url = HttpTool.buildUrl("/api/rest/carts");
        // When allDelete is true, itemId is ignored and the whole cart is deleted.
        if (allDelete) {
            // An empty suffix makes the DELETE target the cart collection URL itself rather than a
            // single item.
            HttpTool.delete(url, "", new HttpCallback() {
                @Override
                public void onException(Exception e) {
                    callback.onEmpty(HttpTool.getErrorMessage(e));
                }

                @Override
                public void onSuccess(String content) {
                    LogHelper.info(content);
                    // The data is parsed as a plain Object because the clear path needs no item
                    // count from the response; the count is set to zero locally.
                    BaseResponMode<Object> respansMode = new Gson().fromJson(content, new TypeToken<BaseResponMode<Object>>() {
                    }.getType());
                    switch (respansMode.code) {
                        case 200:
                            // The caller's onSuccess runs before CommonData.clearShoppingCart and
                            // the count reset, so code inside it still observes the old local cart
                            // state.
                            callback.onSuccess(respansMode.data);
                            CommonData.clearShoppingCart(context);
                            MyApplication.getInstance().setShoppingCartCount(0);
                            break;
                        // A 403 shows the error tip and also posts a 403 error event through
                        // HttpTool, so other listeners can react to it.
                        case 403:
                            callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                            HttpTool.postErrorEvent(403, respansMode.msg);
                            break;
                        case 400001:
                            callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                            break;
                        case 401001:
                            callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                            break;
                        default:
                            callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                            break;
                    }
                }

                @Override
                public void onEmpty(String errorMsg) {
                    callback.onError(errorMsg);
                }
            });
        } else {
            // A single item is addressed by appending "/" + itemId, e.g. itemId 57 gives the
            // suffix "/57". The context parameter is only used by the clear-all branch above.
            HttpTool.delete(url, "/" + itemId, new HttpCallback() {
                @Override
                public void onException(Exception e) {
                    callback.onEmpty(HttpTool.getErrorMessage(e));
                }

                @Override
                public void onSuccess(String content) {
                    // The single-delete response carries itemsCount, which is used to refresh the
                    // shared count.
                    BaseResponMode<AddRespansMode> respansMode = new Gson().fromJson(content, new TypeToken<BaseResponMode<AddRespansMode>>() {
                    }.getType());
                    switch (respansMode.code) {
                        case 200:
                            callback.onSuccess(respansMode.data);
                            // Here the count is updated after the callback, the reverse of the
                            // order in addToCart.
                            MyApplication.getInstance().setShoppingCartCount(respansMode.data.itemsCount);
                            break;
                        case 403:
                            callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                            HttpTool.postErrorEvent(403, respansMode.msg);
                            break;
                        case 400001:
                            callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                            break;
                        case 401001:
                            callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                            break;
                        default:
                            callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                            break;
                    }
                }

                @Override
                public void onEmpty(String errorMsg) {
                    callback.onError(errorMsg);
                }
            });
        }
        return true;
    }

    /*
  * 删除购物车中的指定商品，路径由调用方传入
  * */
    public static boolean removeItemsFromCart(String itemIdsQuery, final HttpRequestCallback callback) {
        String url = HttpTool.buildUrl("/api/rest/carts");
        // itemIdsQuery is passed through unchanged as the DELETE suffix, so the caller must build
        // it in the form removeFromCart uses, such as a leading "/".
        HttpTool.delete(url, itemIdsQuery, new HttpCallback() {
            @Override
            public void onException(Exception e) {
                callback.onEmpty(HttpTool.getErrorMessage(e));
            }

            @Override
            public void onSuccess(String content) {
                BaseResponMode<AddRespansMode> respansMode = new Gson().fromJson(content, new TypeToken<BaseResponMode<AddRespansMode>>() {
                }.getType());
                switch (respansMode.code) {
                    case 200:
                        callback.onSuccess(respansMode.data);
                        // The shared count comes from the server's itemsCount, so it reflects all
                        // removed items at once.
                        MyApplication.getInstance().setShoppingCartCount(respansMode.data.itemsCount);
                        break;
                    case 403:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        HttpTool.postErrorEvent(403, respansMode.msg);
                        break;
                    case 400001:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        break;
                    case 401001:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        break;
                    default:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        break;
                }
            }

            @Override
            public void onEmpty(String errorMsg) {
                callback.onError(errorMsg);
            }
        });
        // There is no input check, so true is returned for any query. An empty itemIdsQuery sends
        // the same request as removeFromCart's clear-all branch, but here CommonData is not
        // cleared.
        return true;
    }

    /*
    * 获取购物车
    * */
    public static boolean getShoppingCart(final HttpRequestCallback callback) {
        String url = HttpTool.buildUrl("/api/rest/carts");
        // A null second argument sends the GET with no extra parameters.
        HttpTool.get(url, null, new HttpCallback() {
            @Override
            public void onException(Exception e) {
                callback.onEmpty(HttpTool.getErrorMessage(e));
            }

            @Override
            public void onSuccess(String content) {
                // Parsing goes through GsonUtil rather than a new Gson, so any settings GsonUtil
                // applies affect how ShoppingCartMode is read.
                BaseResponMode<ShoppingCartMode> respansMode = GsonUtil.fromJson(content, new TypeToken<BaseResponMode<ShoppingCartMode>>() {
                }.getType());
                switch (respansMode.code) {
                    case 200:
                        // Reading the cart does not touch MyApplication's item count; callers
                        // receive the whole ShoppingCartMode and must derive counts themselves.
                        callback.onSuccess(respansMode.data);
                        break;
                    case 403:
                        // Unlike the other methods, a 403 here passes the server's raw msg to
                        // onError instead of HttpTool.getErrorTip text.
                        callback.onError(respansMode.msg);
                        HttpTool.postErrorEvent(403, respansMode.msg);
                        break;
                    default:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        break;
                }
            }

            @Override
            public void onEmpty(String errorMsg) {
                callback.onError(errorMsg);
            }
        });

        return true;
    }

    /*
    * 更新购物车商品，列表为空时不发请求
    * */
    public static boolean updateCartItems(ArrayList<UpdataShoppingcartRequestMode> deltaList, final HttpRequestCallback callback) {
        // A null or empty list sends nothing and returns false without invoking the callback.
        if (deltaList == null || deltaList.size() == 0) {
            return false;
        }
        LogHelper.info("更新");
        String url = HttpTool.buildUrl("/api/rest/carts");
        // The whole list is sent as the PUT body in one request, so all changes in it go to the
        // server together.
        HttpTool.put(url, deltaList, new HttpCallback() {
            @Override
            public void onException(Exception e) {
                callback.onEmpty(HttpTool.getErrorMessage(e));
            }

            @Override
            public void onSuccess(String content) {
                LogHelper.info(content);
                BaseResponMode<ShoppingCartMode> respansMode = new Gson().fromJson(content, new TypeToken<BaseResponMode<ShoppingCartMode>>() {
                }.getType());
                switch (respansMode.code) {
                    case 200:
                        // A successful update returns the refreshed cart as ShoppingCartMode. The
                        // shared item count is not changed here, so callers that show it must
                        // update it from this data.
                        callback.onSuccess(respansMode.data);
                        break;
                    case 403:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        HttpTool.postErrorEvent(403, respansMode.msg);
                        break;
                    case 400001:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        break;
                    case 401001:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        break;
                    default:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        break;
                }
            }

            @Override
            public void onEmpty(String errorMsg) {
                callback.onError(errorMsg);
            }
        });
        return true;
    }

    /*
    * 结算
    * */
    public static boolean checkout(final HttpRequestCallback callback) {
        // Checkout uses its own endpoint and a GET with no parameters. The result has the same
        // ShoppingCartMode shape as the cart itself.
        String url = HttpTool.buildUrl("/api/rest/checkout");
        HttpTool.get(url, null, new HttpCallback() {
            @Override
            public void onException(Exception e) {
                callback.onEmpty(HttpTool.getErrorMessage(e));
            }

            @Override
            public void onSuccess(String content) {
                LogHelper.info(content);
                BaseResponMode<ShoppingCartMode> respansMode = new Gson().fromJson(content, new TypeToken<BaseResponMode<ShoppingCartMode>>() {
                }.getType());
                // The 501001, 501002 and 501003 cases occur only in checkout, but they are handled
                // like the default branch. Every non-200 code ends in onError, and a 403
                // additionally posts the global error event.
                switch (respansMode.code) {
                    case 200:
                        callback.onSuccess(respansMode.data);
                        break;
                    case 403:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        HttpTool.postErrorEvent(403, respansMode.msg);
                        break;
                    case 400001:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        break;
                    case 401001:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        break;
                    case 501001:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        break;
                    case 501002:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        break;
                    case 501003:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        break;
                    default:
                        callback.onError(HttpTool.getErrorTip(respansMode.code, respansMode.msg));
                        break;
                }
            }

            @Override
            public void onEmpty(String errorMsg) {
                // As in every method here, an empty result from HttpTool reaches the caller as
                // onError, while an exception reaches it as onEmpty.
                callback.onError(errorMsg);
            }
        });
        return true;
    }
}
