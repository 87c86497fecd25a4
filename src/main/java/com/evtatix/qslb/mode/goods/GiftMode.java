package com.evtatix.qslb.mode.goods;

import java.io.Serializable;

public class GiftMode implements Serializable{


    /**
     * tip : this is
     * id : string
     * gift_name : string
     * gift_product_id : 0
     * description : string
     * gift_image : string
     * url : string
     * qty : 1
     */

    public String tip;
    /**
     * id is a String while gift_product_id is an int that defaults to 0.
     */
    public String id;
    public String gift_name;
    public int gift_product_id;
    public String description;
    public String gift_image;
    public String url;
    public int qty;
}
