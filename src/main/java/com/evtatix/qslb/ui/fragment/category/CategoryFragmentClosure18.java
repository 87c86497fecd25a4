/*
 * Handles the response of a goods-list request for the category screen. On success it copies the
 * returned brands, products and paging data into the presenter. It then resets or extends the
 * shared product list by page number, decides whether load-more stays enabled, and refreshes the
 * list and the right-side category panel. The error and empty outcomes share one path: it shows
 * the network-status view, hides the list and locks the drawer closed.
 */
package com.evtatix.qslb.ui.fragment.category;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.mode.goods.GoodsListMode;
import com.evtatix.qslb.utils.ST;

import java.util.ArrayList;

class CategoryFragmentClosure18 extends HttpRequestCallback {
    final NewCategoryFragment fragment;

    CategoryFragmentClosure18(NewCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        fragment.hideLoading();

        fragment.getPresenter().goodsListData = (GoodsListMode) result;

        fragment.getPresenter().brands = fragment.getPresenter().goodsListData.brands;
        fragment.getPresenter().products = fragment.getPresenter().goodsListData.products;

        // Page metadata is replaced only when the response carries it, so without it the previous
        // page number stays in effect.
        if (fragment.getPresenter().goodsListData._meta != null) {
            fragment.getPresenter().pageMeta = fragment.getPresenter().goodsListData._meta;
        }

        // Page 1 means the list is being rebuilt, so earlier results are dropped before this
        // page's products are appended.
        if (fragment.getPresenter().pageMeta.currentPage == 1) {
            fragment.getPresenter().productList.clear();
        }

        if (fragment.getPresenter().pageMeta.currentPage > 1) {
            if (ST.isEmpty(fragment.getPresenter().goodsListData.products)) {
                fragment.showToast("没有更多");
                fragment.mCvRefreshListRecyclerView.setLoadMoreEnabled(false);
            } else {
                fragment.mCvRefreshListRecyclerView.setLoadMoreEnabled(true);
            }
        } else {
            fragment.mCvRefreshListRecyclerView.setLoadMoreEnabled(true);
        }

        // This check runs after the page-based one and can override it. With totalItems 8 and
        // pageSize 10 everything fits on one page, so load-more is turned off even on page 1.
        // Missing metadata also turns it off.
        if (fragment.getPresenter().goodsListData._meta != null) {
            if (fragment.getPresenter().goodsListData._meta.totalItems <= fragment.getPresenter().goodsListData._meta.pageSize) {
                fragment.mCvRefreshListRecyclerView.setLoadMoreEnabled(false);
            } else if (!ST.isEmpty(fragment.getPresenter().goodsListData.products)) {
                fragment.mCvRefreshListRecyclerView.setLoadMoreEnabled(true);
            }
        } else {
            fragment.mCvRefreshListRecyclerView.setLoadMoreEnabled(false);
        }

        // Missing products become an empty list, so the addAll below, which cannot take null, adds
        // nothing.
        if (fragment.getPresenter().products == null) {
            fragment.getPresenter().products = new ArrayList();
        }

        fragment.getPresenter().productList.addAll(fragment.getPresenter().products);

        fragment.updateGoodsList();
        fragment.initRightCategory();
    }

    @Override
    public void onError(String error) {
        fragment.hideLoading();

        fragment.ll_networkstatus.setVisibility(View.VISIBLE);
        fragment.ll_empty.setVisibility(View.GONE);

        fragment.mCvRefreshListRecyclerView.setVisibility(View.GONE);
        fragment.drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        fragment.finishRefresh();
    }

    @Override
    public void onEmpty(String error) {
        fragment.hideLoading();

        fragment.ll_networkstatus.setVisibility(View.VISIBLE);
        fragment.ll_empty.setVisibility(View.GONE);

        fragment.mCvRefreshListRecyclerView.setVisibility(View.GONE);
        fragment.drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        fragment.finishRefresh();
    }
}
