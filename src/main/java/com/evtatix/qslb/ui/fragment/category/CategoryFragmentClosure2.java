/*
 * Pull-to-refresh handler that resets paging to the first page before reloading goods, so the
 * success callback clears the old list rather than appending to it.
 */
package com.evtatix.qslb.ui.fragment.category;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

class CategoryFragmentClosure2 implements FamiliarRefreshRecyclerView.OnPullRefreshListener {
    final NewCategoryFragment fragment;

    CategoryFragmentClosure2(NewCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullRefresh() {
        fragment.getPresenter().pageMeta.currentPage = 1;

        fragment.getPresenter().loadGoods();
    }
}
