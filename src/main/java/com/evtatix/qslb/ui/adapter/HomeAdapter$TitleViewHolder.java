/*
 * Holds the title text view of a section header row, looked up once by id; HomeAdapter sets its
 * text to the category name on each bind.
 */
package com.evtatix.qslb.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtatix.qslb.R;

class HomeAdapter$TitleViewHolder extends RecyclerView.ViewHolder {
    final HomeAdapter adapter;
    TextView titleView;

    public HomeAdapter$TitleViewHolder(HomeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
    }
}
