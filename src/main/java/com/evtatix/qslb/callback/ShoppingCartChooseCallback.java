/*
 * Interface that reports a checked state change together with the total price that results from
 * it.
 */
package com.evtatix.qslb.callback;

public interface ShoppingCartChooseCallback {
    void onChooseChanged(boolean isChecked, double totalPrice);
}
