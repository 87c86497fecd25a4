/*
 * Serializable cart line combining product data, prices, quantities and stock with its error
 * entries and gifts, plus four boolean list-state flags that all start false.
 */
package com.evtatix.qslb.mode.cart;

import com.evtatix.qslb.mode.goods.GiftMode;

import java.io.Serializable;
import java.util.ArrayList;

public class CartGoodsMode implements Serializable {
    public int product_id;
    public int item_id;
    public String name;
    public double price; // 单价
    public int qty; // 数量
    public double subtotal; // 总价
    public int refund_qty;  // 可退货数量
    public int exchange;  // 0 正常商品  1 兑换商品
    public String image;  //商品图片
    public int stock_qty; // 库存数量
    /**
     * The errors and gifts lists are not initialised here, so they stay null unless assigned.
     */
    public ArrayList<CartGoodsErrorMode> errors; // 错误信息

    public ArrayList<GiftMode> gifts; // 礼物

    public boolean preHasEditFocus = false; // 判断之前是否获得焦点
    public boolean isChooseing = false; // 是否选中

    public boolean showCheckBox = false; // 展示选择框
    public boolean moved = false;  // 是否删除


}
