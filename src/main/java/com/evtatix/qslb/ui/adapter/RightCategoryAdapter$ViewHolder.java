/*
 * Keeps the brand name TextView of one row so a recycled row skips the view lookup.
 */
package com.evtatix.qslb.ui.adapter;

import android.widget.TextView;

import com.evtatix.qslb.R;

import org.xutils.view.annotation.ViewInject;

class RightCategoryAdapter$ViewHolder {
    @ViewInject(R.id.tv_brand_name)
    TextView nameView;
    final RightCategoryAdapter adapter;

    RightCategoryAdapter$ViewHolder(RightCategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
