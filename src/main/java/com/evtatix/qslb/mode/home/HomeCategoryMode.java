/*
 * Serializable category block: an integer id and a name with its list of ProductsMode entries.
 */
package com.evtatix.qslb.mode.home;

import com.evtatix.qslb.mode.goods.ProductsMode;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeCategoryMode implements Serializable{

    public int id;
    public String name;
    public ArrayList<ProductsMode> products;

}
