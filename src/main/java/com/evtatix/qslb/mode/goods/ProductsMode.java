/*
 * Product list entry with tag, prices, promotion and image, plus sort_id and num that start at 0
 * and 1, and a list of tag strings.
 */
package com.evtatix.qslb.mode.goods;

import java.util.List;

public class ProductsMode {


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

    public int sort_id = 0;  // 排序ID，默认0

    public int num = 1;


    public List<String> tags;
}
