package com.evtatix.qslb.ui.fragment.category;

import android.text.TextUtils;

import com.cunoraz.tagview.OnTagClickListener;
import com.cunoraz.tagview.Tag;

class CategoryFragmentClosure8 implements OnTagClickListener {
    final CategoryFragment fragment;

    CategoryFragmentClosure8(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(Tag tag, int position) {
        if (TextUtils.equals(fragment.context.getString(2131230760), tag.text)) {
            fragment.showCategoryFilter();
        } else if (TextUtils.equals(fragment.context.getString(2131230759), tag.text)) {
            fragment.showBrandFilter();
        }
    }
};
