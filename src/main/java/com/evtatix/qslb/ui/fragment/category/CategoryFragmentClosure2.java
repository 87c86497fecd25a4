package com.evtatix.qslb.ui.fragment.category;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

class CategoryFragmentClosure2 implements FamiliarRefreshRecyclerView.OnPullRefreshListener {
    final CategoryFragment fragment;

    CategoryFragmentClosure2(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullRefresh() {
        fragment.pageMeta.currentPage = 1;

        fragment.loadGoods();
    }
};
