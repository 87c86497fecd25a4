package com.evtatix.qslb.ui.adapter;

import android.view.View;

import com.evtatix.qslb.mode.home.HomeCategoryMode;

class HomeListAdapter$1 implements View.OnClickListener {
    final HomeListAdapter adapter;
    final HomeCategoryMode category;

    HomeListAdapter$1(HomeListAdapter adapter, HomeCategoryMode mode) {
        this.adapter = adapter;
        this.category = mode;
    }

    @Override
    public void onClick(View v) {
        adapter.moreCallback.onMoreClick(category);
    }
}
