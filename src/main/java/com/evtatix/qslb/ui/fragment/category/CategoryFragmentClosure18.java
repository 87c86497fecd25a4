package com.evtatix.qslb.ui.fragment.category;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.mode.goods.GoodsListMode;
import com.evtatix.qslb.utils.ST;

import java.util.ArrayList;

class CategoryFragmentClosure18 extends HttpRequestCallback {
    final CategoryFragment fragment;

    CategoryFragmentClosure18(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        fragment.hideLoading();

        fragment.goodsListMode = (GoodsListMode) result;

        fragment.brands = fragment.goodsListMode.brands;
        fragment.products = fragment.goodsListMode.products;

        if (fragment.goodsListMode._meta != null) {
            fragment.pageMeta = fragment.goodsListMode._meta;
        }

        if (fragment.pageMeta.currentPage == 1) {
            fragment.goodsList.clear();
        }

        if (fragment.pageMeta.currentPage > 1) {
            if (ST.isEmpty(fragment.goodsListMode.products)) {
                fragment.showToast("没有更多");
                fragment.goodsRecyclerView.setLoadMoreEnabled(false);
            } else {
                fragment.goodsRecyclerView.setLoadMoreEnabled(true);
            }
        } else {
            fragment.goodsRecyclerView.setLoadMoreEnabled(true);
        }

        if (fragment.goodsListMode._meta != null) {
            if (fragment.goodsListMode._meta.totalItems <= fragment.goodsListMode._meta.pageSize) {
                fragment.goodsRecyclerView.setLoadMoreEnabled(false);
            } else {
                fragment.goodsRecyclerView.setLoadMoreEnabled(true);
            }
        } else {
            fragment.goodsRecyclerView.setLoadMoreEnabled(false);
        }

        if (fragment.products == null) {
            fragment.products = new ArrayList();
        }

        fragment.goodsList.addAll(fragment.products);

        fragment.updateGoodsList();
        fragment.updateBrandFilter();
    }

    @Override
    public void onError(String error) {
        fragment.hideLoading();

        fragment.loadFailedView.setVisibility(View.VISIBLE);
        fragment.contentView.setVisibility(View.GONE);

        fragment.goodsRecyclerView.setVisibility(View.GONE);
        fragment.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        fragment.onLoadGoodsFailed();
    }

    @Override
    public void onEmpty(String error) {
        fragment.hideLoading();

        fragment.loadFailedView.setVisibility(View.VISIBLE);
        fragment.contentView.setVisibility(View.GONE);

        fragment.goodsRecyclerView.setVisibility(View.GONE);
        fragment.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        fragment.onLoadGoodsFailed();
    }
};
