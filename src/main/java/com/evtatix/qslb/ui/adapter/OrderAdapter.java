/*
 * Shows the goods of an order, each row with image, price, quantity, subtotal, an exchange marker,
 * a nested gifts list and a refund count. getView inflates a row once, injects its holder and
 * keeps it in the tag. On every bind it then sets the visibility of each optional part, so reused
 * rows carry nothing over.
 */
package com.evtatix.qslb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtatix.qslb.R;
import com.evtatix.qslb.mode.cart.CartGoodsMode;
import com.evtatix.qslb.utils.ST;

import java.util.ArrayList;

import org.xutils.x;

public class OrderAdapter extends BaseQSLBAdapter {
    private ArrayList<CartGoodsMode> cartGoods;

    public OrderAdapter(Context context, ArrayList<CartGoodsMode> cartGoods) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cartGoods = cartGoods;
    }

    @Override
    public int getCount() {
        return cartGoods.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderAdapter$ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_goods, null);
            holder = new OrderAdapter$ViewHolder(this);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderAdapter$ViewHolder) convertView.getTag();
        }

        CartGoodsMode goods = cartGoods.get(position);
        // loadImage comes from BaseQSLBAdapter.
        loadImage(holder.goodsImage, goods.image);
        holder.priceView.setText(ST.formatMoney(goods.price));
        holder.qtyView.setText("数量：" + goods.qty);
        holder.goodsName.setText(goods.name + "");
        // The subtotal is price times quantity: price 12.5 and qty 3 give 37.5, formatted by
        // ST.formatMoney.
        holder.subtotalView.setText("小计：" + ST.formatMoney(goods.price * goods.qty));

        // Exchanged goods show the discount icon and label, and their subtotal is overwritten with
        // 0.0; this must come after the subtotal line above.
        if(goods.exchange == 1){
            holder.exchangeIcon.setVisibility(View.VISIBLE);
            holder.exchangeIcon.setImageResource(R.mipmap.discount);
            holder.subtotalView.setText("小计：" + ST.formatMoney(0.0));
            holder.exchangeLabel.setVisibility(View.VISIBLE);
        }else{
            holder.exchangeIcon.setVisibility(View.GONE);
            holder.exchangeLabel.setVisibility(View.GONE);
        }

        if (goods.gifts == null || goods.gifts.size() == 0) {
            holder.giftsList.setVisibility(View.GONE);
        } else {
            // Each bind builds a new GiftsAdapter for this row's gifts.
            holder.giftsList.setAdapter(new GiftsAdapter(context, goods.gifts));
            holder.giftsList.setVisibility(View.VISIBLE);
        }

        // A refund count of 0 hides the refund text; any other value shows it in brackets.
        if (goods.refund_qty == 0) {
            holder.refundView.setVisibility(View.GONE);
        } else {
            holder.refundView.setVisibility(View.VISIBLE);
            holder.refundView.setText("退(" + goods.refund_qty + ")");
        }

        return convertView;
    }
}
