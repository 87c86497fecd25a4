/*
 * Holds one order as a list item: numeric id, order number, status code with its display text,
 * subtotal and grand total, and creation time as text.
 */
package com.evtatix.qslb.mode.order;

import java.io.Serializable;

public class OrderListItemMode implements Serializable {

    /**
     * id : 23
     * increment_id : 2
     * status_code: "pending"
     * status: "待支付"
     * subtotal: 8.6
     * grand_total: 8.6
     * created_at: "2016-12-13 16:59:27"
     */

    public int id;
    public String increment_id;
    public String status_code;
    public String status;
    public double subtotal;
    public double grand_total;
    public String created_at;
}
