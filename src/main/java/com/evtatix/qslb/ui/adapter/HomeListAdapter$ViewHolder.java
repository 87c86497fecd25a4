/*
 * Holds the clickable root, the title and the product page layout of one home category row; xUtils
 * fills the fields marked @ViewInject from the row view in HomeListAdapter.getView.
 */
package com.evtatix.qslb.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.ui.widget.ActivePageLayout;

import org.xutils.view.annotation.ViewInject;

class HomeListAdapter$ViewHolder {
    @ViewInject(R.id.rl_view)
    View rootView;
    @ViewInject(R.id.tv_title)
    TextView titleView;
    @ViewInject(R.id.pl_products)
    ActivePageLayout pageLayout;
    final HomeListAdapter adapter;

    HomeListAdapter$ViewHolder(HomeListAdapter adapter) {
        this.adapter = adapter;
    }
}
