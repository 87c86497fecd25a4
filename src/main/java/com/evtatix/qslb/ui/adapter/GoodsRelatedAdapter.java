/*
 * Lists related goods with an image, a name and a pair of price views, treating a null list as
 * empty. New rows get a holder stored as their tag, and recycled rows reuse it, so only the values
 * are rebound.
 */
package com.evtatix.qslb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtatix.qslb.R;
import com.evtatix.qslb.mode.goods.GoodsMode;
import com.evtatix.qslb.utils.ST;

import java.util.ArrayList;

import org.xutils.x;

public class GoodsRelatedAdapter extends BaseQSLBAdapter {
    private ArrayList<GoodsMode> relatedGoods;

    public GoodsRelatedAdapter(Context context, ArrayList<GoodsMode> relatedGoods) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.relatedGoods = relatedGoods;
    }

    @Override
    public int getCount() {
        return relatedGoods == null ? 0 : relatedGoods.size();
    }

    @Override
    public Object getItem(int position) {
        return relatedGoods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsRelatedAdapter$ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_goods_related, null);
            holder = new GoodsRelatedAdapter$ViewHolder(this);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GoodsRelatedAdapter$ViewHolder) convertView.getTag();
        }

        GoodsMode goods = relatedGoods.get(position);
        // loadImage comes from BaseQSLBAdapter and needs the context set in the constructor.
        loadImage(holder.goodsImage, goods.image);
        holder.nameView.setText(goods.name + "");
        // Both price views go to ST.showPriceRange together with price and special_price; this
        // adapter sets no price text itself.
        ST.showPriceRange(holder.originPriceView, holder.priceView, goods.price, goods.special_price);
        return convertView;
    }
}
