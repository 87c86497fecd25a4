/*
 * RecyclerView holder for one category product row. It looks up the image, tag icon, name, price,
 * original price, quantity stepper and add button once, when the row view is created, so
 * CateGoryRecycleAdapter only has to rebind values.
 */
package com.evtatix.qslb.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatix.qslb.R;

class CateGoryRecycleAdapter$MyViewHolder extends RecyclerView.ViewHolder {
    final CateGoryRecycleAdapter adapter;
    ImageView productImage, tagImage;
    TextView nameView, priceView, originPriceView;
    TextView decreaseView, numView, increaseView, addView;

    /**
     * Every view is found by id inside itemView; the item_category_goods layout must contain all
     * nine ids, or the matching field stays null.
     */
    public CateGoryRecycleAdapter$MyViewHolder(CateGoryRecycleAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        productImage = (ImageView) itemView.findViewById(R.id.iv_category_goods);
        tagImage = (ImageView) itemView.findViewById(R.id.iv_category_goods_tag);
        nameView = (TextView) itemView.findViewById(R.id.tv_category_goods_name);
        priceView = (TextView) itemView.findViewById(R.id.tv_category_goods_price);
        originPriceView = (TextView) itemView.findViewById(R.id.tv_category_goods_origin_price);
        decreaseView = (TextView) itemView.findViewById(R.id.tv_category_goods_decrease);
        numView = (TextView) itemView.findViewById(R.id.tv_category_goods_num);
        increaseView = (TextView) itemView.findViewById(R.id.tv_category_goods_increase);
        addView = (TextView) itemView.findViewById(R.id.tv_category_goods_add);
    }
}
