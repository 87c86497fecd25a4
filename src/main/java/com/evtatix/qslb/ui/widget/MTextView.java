/*
 * Extends TextView with two helpers: setMaxLine caps the line count and ends clipped text with an
 * ellipsis, and setMText forwards to setText.
 */
package com.evtatix.qslb.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @Describe 多行文字，超出最大行数显示省略号
 */
public class MTextView extends TextView {

    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxLine(int maxLine) {
        setMaxLines(maxLine);
        // Without END truncation, maxLines alone would cut the text off with no ellipsis.
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setMText(CharSequence text) {
        setText(text);
    }
}
