/*
 * Reacts to removal of a filter tag by its id. Id 0 resets the category selection, 1 clears the
 * brand filter and reloads from page 1, 2 clears the search and reloads, and other ids do nothing.
 */
package com.evtatix.qslb.ui.fragment.category;

import com.cunoraz.tagview.OnTagDeleteListener;
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.evtatix.qslb.R;

class CategoryFragmentClosure7 implements OnTagDeleteListener {
    final NewCategoryFragment fragment;

    CategoryFragmentClosure7(NewCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagDeleted(TagView tagView, Tag tag, int position) {
        if (tag.id == 0) {
            fragment.getPresenter().selectedCategoryId = 0;

            fragment.getPresenter().leftCategoryAdapter.setSelectedId(fragment.getPresenter().selectedCategoryId);

            // Clearing the category also returns both tags, at positions 0 and 1, to their default
            // sort and price texts.
            fragment.deactivateTag(fragment.context.getString(R.string.default_sort_order), 0);
            fragment.deactivateTag(fragment.context.getString(R.string.default_price_order), 1);

            fragment.getPresenter().selectCategory(null);
        } else if (tag.id == 1) {
            fragment.getPresenter().selectedBrand = "";

            // Page 1 makes the success callback replace the list instead of appending to it.
            fragment.getPresenter().pageMeta.currentPage = 1;

            fragment.deactivateTag(fragment.context.getString(R.string.default_price_order), 1);

            fragment.showLoading();

            fragment.getPresenter().loadGoods();
        } else if (tag.id == 2) {
            fragment.clearSearch();

            fragment.getPresenter().loadGoods();
        }
    }
}
