/*
 * Holds the views of one ordered goods row: image, name, price, quantity, refund count, subtotal,
 * gifts list, and the exchange icon and label. xUtils fills each field from its @ViewInject id
 * when OrderAdapter creates the row.
 */
package com.evtatix.qslb.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.ui.widget.MyListView;

import org.xutils.view.annotation.ViewInject;

class OrderAdapter$ViewHolder {
    @ViewInject(R.id.iv_goods)
    ImageView goodsImage;
    @ViewInject(R.id.tv_goods)
    TextView goodsName;
    @ViewInject(R.id.tv_price)
    TextView priceView;
    @ViewInject(R.id.tv_qty)
    TextView qtyView;
    @ViewInject(R.id.tv_refund)
    TextView refundView;
    @ViewInject(R.id.tv_subtotal)
    TextView subtotalView;
    @ViewInject(R.id.lv_gifts)
    MyListView giftsList;
    @ViewInject(R.id.iv_tag)
    ImageView exchangeIcon;
    @ViewInject(R.id.tv_title)
    TextView exchangeLabel;
    final OrderAdapter adapter;

    OrderAdapter$ViewHolder(OrderAdapter adapter) {
        this.adapter = adapter;
    }
}
