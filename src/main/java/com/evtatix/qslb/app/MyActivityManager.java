/*
 * Keeps a static name-to-Activity map so a screen can be finished by name from elsewhere.
 * Registering the same name twice keeps only the newer Activity, and an unknown name makes
 * finishActivity do nothing.
 */
package com.evtatix.qslb.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名字记录打开的 Activity，便于从别处关闭
 */
public class MyActivityManager {

    private static final Map<String, Activity> activities = new HashMap<String, Activity>();

    public static void addActivity(String name, Activity activity) {
        activities.put(name, activity);
    }

    public static void finishActivity(String name) {
        Activity activity = activities.remove(name);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public static void removeActivity(String name) {
        activities.remove(name);
    }
}
