/*
 * Search-button click handler that copies the search field's text into the shared
 * Const.searchText, runs the presenter's search and then saves the search history.
 */
package com.evtatix.qslb.ui.fragment.category;

import android.view.View;

import com.evtatix.qslb.common.Const;

class CategoryFragmentClosure4 implements View.OnClickListener {
    final NewCategoryFragment fragment;

    CategoryFragmentClosure4(NewCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Const.searchText = fragment.et_search_title.getText().toString();

        fragment.getPresenter().search();

        fragment.getPresenter().saveSearchHistory();
    }
}
