/*
 * Shared display helpers for money formatting, status icons, original versus special prices, empty
 * checks and taking the last segment of a slash-separated path.
 */
package com.evtatix.qslb.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatix.qslb.R;

import java.text.DecimalFormat;
import java.util.List;

public class ST {
    /**
     * The pattern adds a yuan sign, thousands grouping and two decimals: 1234.5 formats as
     * "¥1,234.50".
     */
    public static DecimalFormat moneyFormat = new DecimalFormat("¥,##0.00");

    public static String formatMoney(double source) {
        return moneyFormat.format(source);
    }

    public static void setStatusIcon(int status, ImageView statusIcon) {
        // Each of the four codes 227 to 230 shows its own icon, and any other code hides the view.
        switch (status) {
            case 227:
                statusIcon.setImageResource(R.mipmap.dw0);
                statusIcon.setVisibility(View.VISIBLE);
                break;
            case 228:
                statusIcon.setImageResource(R.mipmap.dw2);
                statusIcon.setVisibility(View.VISIBLE);
                break;
            case 229:
                statusIcon.setImageResource(R.mipmap.dw3);
                statusIcon.setVisibility(View.VISIBLE);
                break;
            case 230:
                statusIcon.setImageResource(R.mipmap.dw4);
                statusIcon.setVisibility(View.VISIBLE);
                break;
            default:
                statusIcon.setVisibility(View.GONE);
                break;
        }
    }

    public static void showPriceRange(TextView oldPrice, TextView newPrice,
                                      double price, double specialPrice) {
        // With a price of 99 and a special price of 79, the old price shows "¥99.00" struck
        // through and the new price shows "¥79.00". When the special price is not lower, only the
        // regular price is shown.
        if (price > specialPrice) {
            oldPrice.setVisibility(View.VISIBLE);
            oldPrice.setText(moneyFormat.format(price));
            newPrice.setText(moneyFormat.format(specialPrice));
            ViewTool.setStrikeThrough(oldPrice);
        } else {
            oldPrice.setVisibility(View.GONE);
            newPrice.setText(moneyFormat.format(price));
        }
    }

    public static boolean isEmpty(String string) {
        return TextUtils.isEmpty(string);
    }

    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static String lastSegment(String from) {
        // "a/b/c" gives "c", and "a/b/" gives "b" because split drops trailing empty strings. "/"
        // splits to an empty array, which returns "0", while "" returns "".
        String[] split = from.split("/");
        return split == null || split.length == 0 ? "0" : split[split.length - 1];
    }
}
