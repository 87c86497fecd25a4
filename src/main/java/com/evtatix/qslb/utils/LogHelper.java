/*
 * Logs info and error messages only when Const.debugEnabled is set and the message is non-null.
 * Each method returns Log's result, or 0 when nothing is written.
 */
package com.evtatix.qslb.utils;

import android.util.Log;

import com.evtatix.qslb.common.Const;

public class LogHelper {
    public static int info(String msg) {
        if (msg != null && Const.debugEnabled) {
            return Log.i("com.qslb.", msg);
        }
        return 0;
    }

    public static int error(String msg) {
        if (msg != null && Const.debugEnabled) {
            return Log.e("com.qslb", msg);
        }
        return 0;
    }
}
