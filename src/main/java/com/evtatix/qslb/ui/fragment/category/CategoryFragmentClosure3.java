package com.evtatix.qslb.ui.fragment.category;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

class CategoryFragmentClosure3 implements FamiliarRefreshRecyclerView.OnLoadMoreListener {
    final CategoryFragment fragment;

    CategoryFragmentClosure3(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.pageMeta.currentPage++;

        fragment.loadGoods();
    }
};
