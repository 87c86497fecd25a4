/*
 * Serializable page of a goods list: MetaPage paging data, brand entries and product entries.
 */
package com.evtatix.qslb.mode.goods;

import com.evtatix.qslb.mode.MetaPage;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsListMode implements Serializable{

    public MetaPage _meta;

    public ArrayList<BrandsMode> brands;

    public ArrayList<ProductsMode> products;
}
