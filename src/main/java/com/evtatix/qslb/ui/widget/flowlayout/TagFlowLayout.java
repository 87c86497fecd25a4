/*
 * Fills a FlowLayout with one child per adapter item. setAdapter removes the current children,
 * then adds the view the TagAdapter builds for each index in order.
 */
package com.evtatix.qslb.ui.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @Describe 标签流式布局，子View由TagAdapter提供
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        // Clearing first means that calling setAdapter again replaces the tags instead of
        // appending to them.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
