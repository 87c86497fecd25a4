/*
 * A ViewPager whose swiping can be switched off. While noFocus is true, both touch hooks return
 * false, so the pager neither takes touches from its children nor pages on a drag. Page changes
 * made in code are not affected, because only touch handling is gated.
 */
package com.evtatix.qslb.ui.widget.pagerslidingtabstrip;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @Describe 可禁止左右滑动的ViewPager
 */
public class APSTSViewPager extends ViewPager {

    private boolean noFocus = false;

    public APSTSViewPager(Context context) {
        super(context);
    }

    public APSTSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoFocus(boolean noFocus) {
        this.noFocus = noFocus;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (noFocus) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (noFocus) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
