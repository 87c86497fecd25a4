/*
 * Runs every scroll over the fixed mDuration. Both startScroll overloads pass it to the superclass
 * and ignore any duration the caller gives.
 */
package com.evtatix.qslb.ui.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * @Describe ViewPager切换页面用的Scroller，固定滑动时长
 */
public class MyScroller extends Scroller {

    private int mDuration = 400;

    public MyScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is dropped, so no caller can change the animation length.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
