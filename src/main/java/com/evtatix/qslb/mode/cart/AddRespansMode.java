/*
 * Serializable result holding an integer itemsCount, zero by default.
 */
package com.evtatix.qslb.mode.cart;

import java.io.Serializable;

public class AddRespansMode implements Serializable{


    /**
     * itemsCount : 1
     */

    public int itemsCount;
}
