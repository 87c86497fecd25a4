/*
 * Static helpers for pixel sizes from the context's display metrics, for the status bar height,
 * and for struck-through text.
 */
package com.evtatix.qslb.utils;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * 尺寸换算与屏幕信息
 */
public class ViewTool {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which
        // becomes 5 and not 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimen by name and returns 0 when no such
        // resource id exists.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 文字加删除线
     */
    public static void setStrikeThrough(TextView textView) {
        // ORing keeps the existing paint flags, such as anti-aliasing, while adding the
        // strike-through.
        textView.getPaint().setFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
