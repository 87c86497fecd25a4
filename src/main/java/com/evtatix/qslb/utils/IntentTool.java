/*
 * Thin wrappers that start activities from an Activity or a Context, either with a given Intent or
 * with an explicit Intent built for a class. Only the Activity overloads can request a result.
 */
package com.evtatix.qslb.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IntentTool {

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    /**
     * The caller must add any flags the context needs, such as FLAG_ACTIVITY_NEW_TASK when the
     * context is not an Activity.
     */
    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
