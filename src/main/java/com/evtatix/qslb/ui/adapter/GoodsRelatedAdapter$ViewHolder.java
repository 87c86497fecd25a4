/*
 * Holds one related-goods row's image, name, price and original price views, bound once by
 * @ViewInject id and kept on the row's tag for reuse.
 */
package com.evtatix.qslb.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.evtatix.qslb.R;

import org.xutils.view.annotation.ViewInject;

class GoodsRelatedAdapter$ViewHolder {
    @ViewInject(R.id.iv_related_goods)
    ImageView goodsImage;
    @ViewInject(R.id.tv_related_goods_name)
    TextView nameView;
    @ViewInject(R.id.tv_related_goods_price)
    TextView priceView;
    @ViewInject(R.id.tv_related_goods_origin_price)
    TextView originPriceView;
    final GoodsRelatedAdapter adapter;

    GoodsRelatedAdapter$ViewHolder(GoodsRelatedAdapter adapter) {
        this.adapter = adapter;
    }
}
