/*
 * Declares a DrawerLayout that also implements DrawerLayoutImpl. Its three constructors only
 * forward to the support library's DrawerLayout and add no behaviour of their own.
 */
package com.evtatix.qslb.ui.widget.DrawerLayoout;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

public class MyDrawerLayout extends DrawerLayout implements DrawerLayoutImpl {

    public MyDrawerLayout(Context context) {
        super(context);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
