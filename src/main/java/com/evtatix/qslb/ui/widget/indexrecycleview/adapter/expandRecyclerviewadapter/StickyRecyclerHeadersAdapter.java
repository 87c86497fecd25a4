/*
 * Declares what an adapter provides for grouped sticky headers: a header id for each position,
 * creation and binding of a header holder, and the item count.
 */
package com.evtatix.qslb.ui.widget.indexrecycleview.adapter.expandRecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * @Describe 提供分组头部的适配器
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
