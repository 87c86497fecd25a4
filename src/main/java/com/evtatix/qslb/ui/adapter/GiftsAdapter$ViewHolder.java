/*
 * Holds a gift row's views, filled by their @ViewInject ids when GiftsAdapter creates a row and
 * then reused through the row's tag.
 */
package com.evtatix.qslb.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.evtatix.qslb.R;

import org.xutils.view.annotation.ViewInject;

class GiftsAdapter$ViewHolder {
    @ViewInject(R.id.iv_gift)
    ImageView giftImage;
    @ViewInject(R.id.tv_gift_tip)
    TextView tipView;
    @ViewInject(R.id.tv_gift_name)
    TextView nameView;
    @ViewInject(R.id.tv_gift_description)
    TextView descriptionView;
    @ViewInject(R.id.tv_gift_qty)
    TextView qtyView;
    final GiftsAdapter adapter;

    GiftsAdapter$ViewHolder(GiftsAdapter adapter) {
        this.adapter = adapter;
    }
}
