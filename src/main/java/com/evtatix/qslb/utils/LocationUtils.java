/*
 * A lazily created singleton that starts Baidu location updates. Each startLocating call stops any
 * earlier client and builds a new LocationClient with GPS on, bd09ll coordinates, a 1000 ms scan
 * interval and address lookup. It then registers the given listener and starts the client.
 */
package com.evtatix.qslb.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位 设置百度定位的配置
 */
public class LocationUtils {
    public static LocationUtils instance;
    private LocationClient locationClient;

    private LocationUtils() {
    }

    /**
     * Double-checked locking creates the instance once even if several threads call at the same
     * time.
     */
    public static LocationUtils getInstance() {
        if (instance == null) {
            synchronized (LocationUtils.class) {
                if (instance == null) {
                    instance = new LocationUtils();
                }
            }
        }
        return instance;
    }

    private void configureClient(Context context, BDLocationListener bdLocationListener) {
        locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        // 打开gps
        option.setOpenGps(true);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        // 设置扫描间隔，单位是毫秒
        option.setScanSpan(1000);
        // 设置是否需要返回位置描述
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(bdLocationListener);
    }

    public void startLocating(Context context, BDLocationListener bdLocationListener) {
        if (locationClient != null) {
            // Stopping the previous client means only the newest client and its listener keep
            // receiving updates.
            locationClient.stop();
        }
        configureClient(context, bdLocationListener);
        // configureClient must run first because it assigns the client started here.
        locationClient.start();
    }
}
