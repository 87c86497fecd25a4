/*
 * Reports the soft keyboard opening or closing by watching the height the parent offers during
 * measurement. The first height passed to onSizeChanged is kept as the full height. Each measure
 * pass adds the offered height to a set. Once the set holds two distinct heights, the next layout
 * compares the latest one with the full height and calls the listener with a close of 0 or a pop
 * of the difference, then clears the set. After the full height is known, measurement uses it, so
 * children keep their size while the offered height shrinks.
 */
package com.evtatix.qslb.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashSet;

public class ResizeLayout extends RelativeLayout {
    private static final String TAG = "ResizeLayout";
    private OnResizeListener mListener;
    private int mMaxParentHeight = 0;
    private HashSet<Integer> heightSet = new HashSet<>();
    private int mLastHeight = 0;

    public ResizeLayout(Context context) {
        this(context, null);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResizeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Takes the offered size for EXACTLY and AT_MOST specs, so AT_MOST 1200 gives 1200.
     */
    private int measureHeight(int measureSpec) {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        int result = 0;
        switch (specMode) {
            case View.MeasureSpec.EXACTLY:
            case View.MeasureSpec.AT_MOST:
                result = specSize;
                break;
            // MeasureSpec.UNSPECIFIED yields 0
            default:
                result = 0;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A size of two means two distinct offered heights since the last clear. For example, the
        // set {1920, 1100} with a last height of 1100 and a full height of 1920 reports a pop of
        // 820.
        if (heightSet.size() == 2) {
            //判断是否是键盘收起事件
            if (mLastHeight == mMaxParentHeight) {
                if (mListener != null) {
                    mListener.OnSoftClose(0);
                }
            } else if (mLastHeight < mMaxParentHeight) {
                //是否是键盘弹出事件
                if (mListener != null) {
                    mListener.OnSoftPop(mMaxParentHeight - mLastHeight);
                }
            }
            heightSet.clear();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = measureHeight(heightMeasureSpec);
        heightSet.add(heightSize);
        mLastHeight = heightSize;
        if (mMaxParentHeight != 0) {
            int specMode = View.MeasureSpec.getMode(heightMeasureSpec);
            // Keeps the incoming mode but swaps in the full height.
            int heightSpec = View.MeasureSpec.makeMeasureSpec(mMaxParentHeight, specMode);
            super.onMeasure(widthMeasureSpec, heightSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Only the first size change is kept, so later shrinking does not lower the reference
        // height.
        if (mMaxParentHeight == 0) {
            mMaxParentHeight = height;
        }
    }

    public void setOnResizeListener(OnResizeListener l) {
        mListener = l;
    }

    public interface OnResizeListener {

        void OnSoftClose(int heightDiff);

        void OnSoftPop(int heightDiff);

    }
}
