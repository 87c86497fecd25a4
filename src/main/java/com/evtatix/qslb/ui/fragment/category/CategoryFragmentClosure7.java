package com.evtatix.qslb.ui.fragment.category;

import com.cunoraz.tagview.OnTagDeleteListener;
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;

class CategoryFragmentClosure7 implements OnTagDeleteListener {
    final CategoryFragment fragment;

    CategoryFragmentClosure7(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagDeleted(TagView tagView, Tag tag, int position) {
        if (tag.id == 0) {
            fragment.selectedCategoryPosition = 0;

            fragment.categoryAdapter.setSelectedPosition(fragment.selectedCategoryPosition);

            fragment.setFilterTag(fragment.context.getString(2131230760), 0);
            fragment.setFilterTag(fragment.context.getString(2131230759), 1);

            CategoryFragment.access$6000(fragment, null);
        } else if (tag.id == 1) {
            fragment.selectedBrandId = "";

            fragment.pageMeta.currentPage = 1;

            fragment.setFilterTag(fragment.context.getString(2131230759), 1);

            fragment.showLoading();

            fragment.loadGoods();
        } else if (tag.id == 2) {
            fragment.clearSearchKeyword();

            fragment.loadGoods();
        }
    }
};
