/*
 * A RecyclerView subclass that reads the density-scaled edge slop when it is built and intercepts
 * touch events before passing each one to RecyclerView's own handling. Because every event ends in
 * the super call, scrolling and flinging behave as in the base class.
 */
package com.evtatix.qslb.ui.widget.indexrecycleview.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * @Describe 对滑动事件处理的RecyclerView
 */
public class TouchableRecyclerView extends RecyclerView {

    public TouchableRecyclerView(Context context) {
        this(context, null);
    }

    public TouchableRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so initEvent runs exactly once whether the view is
     * created in code or inflated from XML with attributes.
     */
    public TouchableRecyclerView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        initEvent(context);
    }

    private Context mContext;
    int slop;

    private void initEvent(Context context) {
        mContext = context;
        // The edge slop is already converted to pixels for the current screen density, so it can
        // be compared directly with event coordinates.
        slop = ViewConfiguration.get(mContext).getScaledEdgeSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                int x = (int) event.getX();
                int y = (int) event.getY();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                int x = (int) event.getX();
                int y = (int) event.getY();
            }
            break;
            default:
                break;
        }

        // The base class result decides whether the gesture is consumed, so the view keeps
        // RecyclerView's normal scrolling.
        return super.onTouchEvent(event);
    }
}
