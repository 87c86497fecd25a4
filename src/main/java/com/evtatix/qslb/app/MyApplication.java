/*
 * Holds process-wide state in static fields: the Application instance set in onCreate, the
 * in-memory session (token, secret, store, network flag) that is read back as request header
 * values, and the registered main tab screen. Cart badge, category tab and update dialog calls are
 * forwarded to that screen and dropped silently when none is registered. Every static helper that
 * touches instance needs onCreate to have run first. Only the login account goes through
 * SharedPreferencesTool, while the session fields start empty in each process.
 */
package com.evtatix.qslb.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.evtatix.qslb.mode.UpdateResponsData;
import com.evtatix.qslb.ui.activity.maintab.NewMainTabActivity;
import com.evtatix.qslb.utils.SharedPreferencesTool;

import org.xutils.x;

/**
 * 全局 Application：初始化 xUtils，保存登录会话（token、secret、店铺、登录账号）与请求头信息，
 * 并把购物车数量、分类切换、版本更新转交给主界面。
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    /**
     * Static reference to the main tab screen, set by registerActivity and used as the target of
     * the forwarding methods at the end of the class.
     */
    private static NewMainTabActivity mainActivity;

    private static String token = "";
    private static String tokenSecret = "";
    private static String store = "";
    /**
     * Starts true, so isAvailable follows the login state alone until setNetworkConnected(false)
     * is called.
     */
    private static boolean networkConnected = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so the static helpers below have an instance to work with.
        instance = this;
        x.Ext.init(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static String getResString(int resId) {
        return instance.getString(resId);
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        // Returns "" when getPackageInfo gave null, that is, when the lookup threw
        // NameNotFoundException.
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo() {
        try {
            // Flag 0 requests no extra package details; only versionName and versionCode are read
            // from the result.
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // ---------------- 会话 ----------------

    public static void setToken(String value) {
        token = value;
    }

    public static void setTokenSecret(String value) {
        tokenSecret = value;
    }

    public static void setStore(String value) {
        store = value;
    }

    /** 清空认证信息头：auth id 即 Access-Token */
    public static void set_auth_id(String value) {
        token = value;
    }

    /** 清空认证信息头：refresh token 即 Access-Token-Screct */
    public static void set_auth_refresh_token(String value) {
        tokenSecret = value;
    }

    /** 请求不带签名头，无需清空 */
    public static void set_sign(String value) {
    }

    /** 登录账号，即自动登录读取的 share_user_name */
    public static void setLoginAccount(String account) {
        // Written through SharedPreferencesTool under the key share_user_name, rather than kept in
        // a static field like the token.
        SharedPreferencesTool.putString(instance, "share_user_name", account);
    }

    public static void setNetworkConnected(boolean connected) {
        networkConnected = connected;
    }

    /**
     * Logged in means a non-empty token; TextUtils.isEmpty treats both null and "" as logged out.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(token);
    }

    /** 已登录且网络可用时才响应点击 */
    public static boolean isAvailable() {
        return isLogin() && networkConnected;
    }

    // ---------------- 请求头 ----------------

    public static String getAndroidId() {
        return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppId() {
        return instance.getPackageName();
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getVersion() {
        PackageInfo info = getPackageInfo();
        // The versionCode as a string, so 12 becomes "12"; "" when the package lookup failed.
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getAccessToken() {
        return token;
    }

    public static String getAccessTokenSecret() {
        return tokenSecret;
    }

    public static String getContentType() {
        return "application/json";
    }

    public static String getStore() {
        return store;
    }

    // ---------------- 主界面 ----------------

    public static void registerActivity(NewMainTabActivity activity) {
        mainActivity = activity;
    }

    public static Activity getMainActivity() {
        return mainActivity;
    }

    /**
     * setCartCount and setShoppingCartCount both lead to updateCartBadge. These are instance
     * methods, so callers go through getInstance().
     */
    public void setCartCount(int count) {
        updateCartBadge(count);
    }

    public void setShoppingCartCount(int count) {
        updateCartBadge(count);
    }

    public void updateCartBadge(int count) {
        if (mainActivity != null) {
            mainActivity.updateCartBadge(count);
        }
    }

    public void selectCategoryTab(String category) {
        if (mainActivity != null) {
            mainActivity.selectCategoryTab(category);
        }
    }

    public void handleUpdate(UpdateResponsData data) {
        if (mainActivity != null) {
            mainActivity.showUpdateDialog(data);
        }
    }
}
