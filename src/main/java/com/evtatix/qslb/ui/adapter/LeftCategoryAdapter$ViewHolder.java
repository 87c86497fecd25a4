/*
 * Holds the name view of a left category row, filled by xUtils from its @ViewInject id when
 * LeftCategoryAdapter creates the row.
 */
package com.evtatix.qslb.ui.adapter;

import android.widget.TextView;

import com.evtatix.qslb.R;

import org.xutils.view.annotation.ViewInject;

class LeftCategoryAdapter$ViewHolder {
    @ViewInject(R.id.tv_category)
    TextView nameView;
    final LeftCategoryAdapter adapter;

    LeftCategoryAdapter$ViewHolder(LeftCategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
