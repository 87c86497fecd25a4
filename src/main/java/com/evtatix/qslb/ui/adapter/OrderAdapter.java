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

        CartGoodsMode categoryMode = cartGoods.get(position);
        loadImage(holder.goodsImage, categoryMode.image);
        holder.priceView.setText(ST.formatMoney(categoryMode.price));
        holder.qtyView.setText("数量：" + categoryMode.qty);
        holder.goodsName.setText(categoryMode.name + "");
        holder.subtotalView.setText("小计：" + ST.formatMoney(categoryMode.price * categoryMode.qty));

        if(categoryMode.exchange == 1){
            holder.exchangeIcon.setVisibility(View.VISIBLE);
            holder.exchangeIcon.setImageResource(R.mipmap.discount);
            holder.subtotalView.setText("小计：" + ST.formatMoney(0.0));
            holder.exchangeLabel.setVisibility(View.VISIBLE);
        }else{
            holder.exchangeIcon.setVisibility(View.GONE);
            holder.exchangeLabel.setVisibility(View.GONE);
        }

        if (categoryMode.gifts == null || categoryMode.gifts.size() == 0) {
            holder.giftsList.setVisibility(View.GONE);
        } else {
            GiftsAdapter adapter = new GiftsAdapter(context, categoryMode.gifts);
            holder.giftsList.setAdapter(adapter);
            holder.giftsList.setVisibility(View.VISIBLE);
        }

        if (categoryMode.refund_qty == 0) {
            holder.refundView.setVisibility(View.GONE);
        } else {
            holder.refundView.setVisibility(View.VISIBLE);
            holder.refundView.setText("退(" + categoryMode.refund_qty + ")");
        }

        return convertView;
    }
}
