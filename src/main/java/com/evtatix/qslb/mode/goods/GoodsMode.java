/*
 * Serializable product detail with tag, prices, promotion and images; related holds nested
 * GoodsMode entries, so a product can list others of the same shape.
 */
package com.evtatix.qslb.mode.goods;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsMode implements Serializable {


    /**
     * tag : 0 没有任何标签  1包邮     2特价   3新品
     */

    public int tag;
    public int id;
    public String name;
    public double price;
    public double special_price;
    public String promotion;
    public String image;
    public ArrayList<String> images;
    public ArrayList<GoodsMode> related;
    public ArrayList<DescriptionMode> description;

    public ArrayList<GiftMode> gifts;
}
