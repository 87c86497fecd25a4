// Stand-in for com.jaeger.library.StatusBarUtil (StatusBarUtil library): status bar colour and transparency.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /** Tints the status bar with the colour darkened by alpha (0..255). */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        // Below Lollipop this stub leaves the status bar as it is. StatusBarUtil also tints it on
        // KitKat by making it translucent and placing a coloured view beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            float scale = 1 - statusBarAlpha / 255f;
            int red = (int) (Color.red(color) * scale + 0.5);
            int green = (int) (Color.green(color) * scale + 0.5);
            int blue = (int) (Color.blue(color) * scale + 0.5);
            window.setStatusBarColor(Color.rgb(red, green, blue));
        }
    }

    /** Lets the layout show through a transparent status bar. */
    public static void setTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
