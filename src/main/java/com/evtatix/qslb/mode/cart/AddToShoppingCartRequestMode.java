/*
 * Serializable request naming an item by integer id together with a quantity.
 */
package com.evtatix.qslb.mode.cart;

import java.io.Serializable;

public class AddToShoppingCartRequestMode implements Serializable {

    /**
     * id : 1
     * qty : 1
     */

    public int id;
    public int qty;
}
