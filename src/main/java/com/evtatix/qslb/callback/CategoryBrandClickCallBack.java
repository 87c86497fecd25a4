/*
 * Abstract callback that receives a brand name, a brand id and an integer type.
 */
package com.evtatix.qslb.callback;

public abstract class CategoryBrandClickCallBack {
    public abstract void onBrandClick(String brandName, String brandId, int type);

}
