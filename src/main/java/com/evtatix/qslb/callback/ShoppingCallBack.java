/*
 * Abstract callback with hooks for an item click carrying view, product id, quantity and image
 * URL, for refresh, and for delete by item id.
 */
package com.evtatix.qslb.callback;

import android.view.View;

public abstract class ShoppingCallBack {
    public abstract void onItemClick(View view, int productId, int quantity, String imageUrl);

    public abstract void onRefresh();

    public abstract void onDeleteClick(int itemId);

}
