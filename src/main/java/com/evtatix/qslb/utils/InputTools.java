/*
 * Hides the soft keyboard for the window that owns a view, either at once or after 10 ms on a
 * Timer thread.
 */
package com.evtatix.qslb.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

public class InputTools {
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The immediate variant hides only while the input method is active. The delayed variant
        // calls hide unconditionally.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    public static void hideKeyboardDelayed(final View v) {
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                timer.cancel();
            }
        };
        // The task runs once after 10 ms and then cancels its own timer, so the timer thread ends.
        timer.schedule(task, 10);
    }
}
