/*
 * Serializable record of activity_id, id, exchange flag and quantity integers.
 */
package com.evtatix.qslb.mode.cart;

import java.io.Serializable;

public class ExchangeMode implements Serializable {
    public int activity_id;
    public int id;
    public int exchange;
    public int qty; // 数量;
}
