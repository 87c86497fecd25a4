package com.evtatix.qslb.callback;

import android.view.View;

public abstract class ShoppingCallBack {
    public abstract void onItemClick(View view, int amount, int position, String brandId);

    public abstract void onRefresh();

    public abstract void onCountChanged(int count);

}
