/*
 * Abstract callback whose subclasses implement a start hook and an end hook.
 */
package com.evtatix.qslb.callback;

public abstract class AnimCallBack {
    public abstract void onStart();
    public abstract void onEnd();
}
