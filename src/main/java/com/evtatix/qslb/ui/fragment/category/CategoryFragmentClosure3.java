/*
 * Load-more handler that advances the shared page number before reloading goods, so the success
 * callback appends the next page instead of clearing the list.
 */
package com.evtatix.qslb.ui.fragment.category;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

class CategoryFragmentClosure3 implements FamiliarRefreshRecyclerView.OnLoadMoreListener {
    final NewCategoryFragment fragment;

    CategoryFragmentClosure3(NewCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.getPresenter().pageMeta.currentPage++;

        fragment.getPresenter().loadGoods();
    }
}
