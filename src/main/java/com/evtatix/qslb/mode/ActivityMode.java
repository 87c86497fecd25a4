/*
 * Serializable pair of a BaseFragmentActivity reference and a string tag, both public fields.
 */
package com.evtatix.qslb.mode;

import com.evtatix.qslb.ui.base.BaseFragmentActivity;

import java.io.Serializable;

public class ActivityMode implements Serializable{
    public BaseFragmentActivity fragmentActivity;
    public String Tag;
}
