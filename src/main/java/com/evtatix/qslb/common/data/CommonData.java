/*
 * Holds static state for the whole process: the category list, pending cart update requests kept
 * both as a list and as a map keyed by id, a cart count, and a user record cached from shared
 * preferences. getUserInfo and saveUserInfo keep the cached UserInfo and its JSON under the
 * share_user_info key in step. clearShoppingCart empties the share_shoppingcart preference.
 */
package com.evtatix.qslb.common.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtatix.qslb.app.MyApplication;
import com.evtatix.qslb.mode.account.UserInfo;
import com.evtatix.qslb.mode.cart.UpdataShoppingcartRequestMode;
import com.evtatix.qslb.mode.category.CategoryMode;
import com.evtatix.qslb.utils.LogHelper;
import com.evtatix.qslb.utils.ST;
import com.evtatix.qslb.utils.SharedPreferencesTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 全局公用变量
 */
public class CommonData {

    public static ArrayList<CategoryMode> categories = new ArrayList<CategoryMode>();
    public static ArrayList<UpdataShoppingcartRequestMode> cartRequests = new ArrayList<UpdataShoppingcartRequestMode>();
    public static Map<Integer, UpdataShoppingcartRequestMode> cartRequestMap = new HashMap<Integer, UpdataShoppingcartRequestMode>();
    public static int cartCount = 0;
    private static UserInfo userInfo;

    /**
     * Reads preferences only while the cache is null. A missing or empty JSON value yields a new
     * UserInfo, which is cached but not written back, so later calls return that same object.
     */
    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            String json = SharedPreferencesTool.getString(MyApplication.getContext(), "share_user_info", "");
            LogHelper.info("---------UserInfo-----------------------" + json);
            if (!ST.isEmpty(json)) {
                Type type = new TypeToken<UserInfo>() {
                }.getType();
                userInfo = new Gson().fromJson(json, type);
            } else {
                userInfo = new UserInfo();
            }
        }
        return userInfo;
    }

    //清空购物车
    public static void clearShoppingCart(Context context) {
        // Only the stored preference is blanked; cartRequests, cartRequestMap and cartCount keep
        // their values.
        SharedPreferencesTool.putString(context, "share_shoppingcart", "");
    }

    /**
     * Serialises with Gson and writes to preferences before replacing the cache, so the next
     * getUserInfo returns this object without reading preferences again.
     */
    public static void saveUserInfo(UserInfo userInfo) {
        String json = new Gson().toJson(userInfo);
        SharedPreferencesTool.putString(MyApplication.getContext(), "share_user_info", json);
        CommonData.userInfo = userInfo;
    }

    public static void putCartRequest(UpdataShoppingcartRequestMode updataShoppingcartRequestMode) {
        // A later request with the same id replaces the earlier one; the cartRequests list is left
        // unchanged.
        cartRequestMap.put(updataShoppingcartRequestMode.id, updataShoppingcartRequestMode);
    }
}
