/*
 * Fills the shared category list when the category request succeeds and rebuilds the left category
 * list from it. Failures and empty responses only hide the loading indicator, leaving any existing
 * categories in place.
 */
package com.evtatix.qslb.ui.fragment.category;

import com.evtatix.qslb.common.data.CommonData;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.mode.category.CategoryMode;

import java.util.ArrayList;

class CategoryFragmentClosure19 extends HttpRequestCallback {
    final NewCategoryFragment fragment;

    CategoryFragmentClosure19(NewCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        CommonData.categories.clear();
        // A synthetic entry with id 0 is inserted first, so position 0 of the list is the
        // all-categories choice.
        CategoryMode category = new CategoryMode();
        category.id = 0;
        category.name = "全部";
        CommonData.categories.add(category);

        ArrayList<CategoryMode> categories = (ArrayList<CategoryMode>) result;
        CommonData.categories.addAll(categories);

        fragment.getPresenter().initLeftCategoryList();

        fragment.hideLoading();
    }

    @Override
    public void onError(String error) {
        fragment.hideLoading();
    }

    @Override
    public void onEmpty(String error) {
        fragment.hideLoading();
    }
}
