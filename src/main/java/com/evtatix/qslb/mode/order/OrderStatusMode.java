/*
 * Holds order counts per status (pending, processing, delivering and refund), each as an int.
 */
package com.evtatix.qslb.mode.order;

import java.io.Serializable;

public class OrderStatusMode implements Serializable {

    /**
     * pending : 2
     * processing : 1
     * delivering : 1
     * refund : 0
     */

    public int pending;
    public int processing;
    public int delivering;
    public int refund;
}
