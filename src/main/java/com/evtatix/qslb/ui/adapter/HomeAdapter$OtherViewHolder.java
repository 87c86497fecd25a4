/*
 * Holds the three banner image views of a banner row, which HomeAdapter fills from the first three
 * advertising entries of a HomeMiddleMode item; the views are looked up once by id in the
 * constructor.
 */
package com.evtatix.qslb.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.evtatix.qslb.R;

class HomeAdapter$OtherViewHolder extends RecyclerView.ViewHolder {
    final HomeAdapter adapter;
    ImageView bannerImage1, bannerImage2, bannerImage3;

    public HomeAdapter$OtherViewHolder(HomeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        bannerImage1 = (ImageView) itemView.findViewById(R.id.iv_banner1);
        bannerImage2 = (ImageView) itemView.findViewById(R.id.iv_banner2);
        bannerImage3 = (ImageView) itemView.findViewById(R.id.iv_banner3);
    }
}
