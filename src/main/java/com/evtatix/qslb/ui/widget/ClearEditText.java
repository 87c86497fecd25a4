/*
 * Makes a MaterialEditText that always shows the library's clear button, because every constructor
 * turns it on right after the superclass is built.
 */
package com.evtatix.qslb.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * @Describe 带清除按钮的输入框（有内容且获得焦点时显示 ×，点击清空）
 */
public class ClearEditText extends MaterialEditText {

    public ClearEditText(Context context) {
        super(context);
        // Set after super, so it overrides whatever the XML attributes chose for the clear button.
        setShowClearButton(true);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowClearButton(true);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setShowClearButton(true);
    }
}
