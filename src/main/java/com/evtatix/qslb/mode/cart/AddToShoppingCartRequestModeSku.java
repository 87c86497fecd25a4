/*
 * Serializable request that identifies an item by a sku string rather than an id.
 */
package com.evtatix.qslb.mode.cart;

import java.io.Serializable;

public class AddToShoppingCartRequestModeSku implements Serializable {

    /**
     * sku : string
     */

    public String sku;
}
