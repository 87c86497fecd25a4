/*
 * Shows short SuperToast messages from MyApplication's context with a grey, red or green
 * background. All three public methods go through one private show that applies the shared
 * animation from Const and, when it is set, the shared typeface.
 */
package com.evtatix.qslb.utils;

import com.evtatix.qslb.app.MyApplication;
import com.evtatix.qslb.common.Const;
import com.github.johnpersano.supertoasts.SuperToast;

/**
 * 全局提示
 */
public class ToastUtils {

    private static ToastUtils instance;

    public static ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    public void show(String msg) {
        show(msg, SuperToast.Background.GRAY);
    }

    public void showError(String msg) {
        show(msg, SuperToast.Background.RED);
    }

    public void showSuccess(String msg) {
        show(msg, SuperToast.Background.GREEN);
    }

    private void show(String msg, int background) {
        SuperToast toast = SuperToast.create(MyApplication.getContext(), msg, SuperToast.Duration.SHORT, Const.toastAnimation);
        toast.setBackground(background);
        // With a null typeface the toast keeps its default font.
        if (Const.toastTypeface != null) {
            toast.getTextView().setTypeface(Const.toastTypeface);
        }
        toast.show();
    }
}
