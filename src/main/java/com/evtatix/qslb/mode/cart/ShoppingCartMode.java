package com.evtatix.qslb.mode.cart;

import com.evtatix.qslb.mode.AddressMode;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A cart or order snapshot of items plus totals, points and status, with amounts as doubles and
 * point fields as ints.
 */
public class ShoppingCartMode implements Serializable {
    public ArrayList<CartGoodsMode> items;


    public String payment_method;
    public String shipping_method;
    //    status 状态
//            05 待支付
//
//    10 已付款
//    13 待自取
//
//    20 待发货
//    30 已发货
//    40 已取货
//    50 已退货
//    60 已完成
//    F0 已撤销
    public String status;
    /**
     * status above is a String because codes such as 05 and F0 would not survive as numbers.
     */
    public String status_code;
    //    can_cancel	 是否可以取消 0不能 1可以
    public int can_cancel;
    public String created_at;

    public AddressMode shipping_address;
    public double subtotal; // 总价
    //    point_rate 积分率
    public int point_rate;
    //    point_balance 积分余额
    public int point_balance;
    //    point_amount 可用积分
    public int point_amount;
    //    point_used  使用积分
    public int point_used;
    //    point_discount 积分抵扣
    public double point_discount;
    //    discount_amount	分类优惠
    public double discount_amount;
    //    refunded_amount	已退款金额
    public double refunded_amount;
    //    grand_total 应付金额
    public double grand_total;
    //    has_error 存在错误信息  0不存在  2存在
    public int has_error;
    //    increment_id	订单号
    public int increment_id;
    public int id;
}
