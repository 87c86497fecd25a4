/*
 * Carries the single order identifier string returned for an order.
 */
package com.evtatix.qslb.mode.order;

import java.io.Serializable;

public class OrderMode implements Serializable {

    /**
     * order_id : ORDER_ID_PLACEHOLDER
     */

    public String order_id;
}
