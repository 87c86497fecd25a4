package com.evtatix.qslb.mode.order;

//{
//        "data": {
//        "order": 1
//        }
//        }
public class OrderRequestMode {

    /**
     * order : 1
     */

    public int order;
}
