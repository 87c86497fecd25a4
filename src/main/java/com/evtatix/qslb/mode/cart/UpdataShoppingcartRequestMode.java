/*
 * Serializable cart update naming an item id and its new quantity, plus a datachanged flag.
 */
package com.evtatix.qslb.mode.cart;

import java.io.Serializable;

public class UpdataShoppingcartRequestMode implements Serializable {

    /**
     * id : 1
     * qty : 1
     */

    public int id;
    public int qty;
    public boolean datachanged;
}
