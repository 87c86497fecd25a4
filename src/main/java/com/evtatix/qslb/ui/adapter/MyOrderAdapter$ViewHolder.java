/*
 * Holds the order number, status and creation time views of one order row; xUtils fills them by id
 * when MyOrderAdapter creates the row.
 */
package com.evtatix.qslb.ui.adapter;

import android.widget.TextView;

import com.evtatix.qslb.R;

import org.xutils.view.annotation.ViewInject;

class MyOrderAdapter$ViewHolder {

    @ViewInject(R.id.item_number)
    TextView orderNoView;
    @ViewInject(R.id.tv_status)
    TextView statusView;
    @ViewInject(R.id.tv_time)
    TextView createdAtView;
    final MyOrderAdapter adapter;

    MyOrderAdapter$ViewHolder(MyOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
