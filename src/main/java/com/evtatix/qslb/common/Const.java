/*
 * Mutable static settings shared across the app: debug and offline flags, the current search text,
 * and the SuperToast animation and typeface, where the typeface starts as null.
 */
package com.evtatix.qslb.common;

import android.graphics.Typeface;

import com.github.johnpersano.supertoasts.SuperToast;

public class Const {

    public static boolean debugEnabled = true;
    public static boolean offlineMode=false;
    public static String searchText = "";
    public static SuperToast.Animations toastAnimation = SuperToast.Animations.FLYIN;
    public static Typeface toastTypeface = null;

}
