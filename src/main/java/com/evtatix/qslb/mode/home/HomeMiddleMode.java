/*
 * Serializable group of a ProductsMode list and an AdvertisingMode list, both null until assigned.
 */
package com.evtatix.qslb.mode.home;

import com.evtatix.qslb.mode.goods.ProductsMode;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeMiddleMode implements Serializable {
    public ArrayList<ProductsMode> products;
    public ArrayList<AdvertisingMode> advertising;
}
