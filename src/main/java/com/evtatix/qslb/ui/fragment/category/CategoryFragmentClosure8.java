package com.evtatix.qslb.ui.fragment.category;

import android.text.TextUtils;

import com.cunoraz.tagview.OnTagClickListener;
import com.cunoraz.tagview.Tag;

class CategoryFragmentClosure8 implements OnTagClickListener {
    final NewCategoryFragment fragment;

    CategoryFragmentClosure8(NewCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(Tag tag, int position) {
        if (TextUtils.equals(fragment.context.getString(2131230760), tag.text)) {
            fragment.toggleLeftDrawer();
        } else if (TextUtils.equals(fragment.context.getString(2131230759), tag.text)) {
            fragment.toggleRightDrawer();
        }
    }
};
