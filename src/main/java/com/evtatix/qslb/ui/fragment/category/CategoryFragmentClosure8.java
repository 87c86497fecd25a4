/*
 * Opens drawers from the filter tags by matching the tapped tag's text: the default sort text
 * toggles the left drawer, the default price text toggles the right one, and any other text is
 * ignored.
 */
package com.evtatix.qslb.ui.fragment.category;

import android.text.TextUtils;

import com.cunoraz.tagview.OnTagClickListener;
import com.cunoraz.tagview.Tag;
import com.evtatix.qslb.R;

class CategoryFragmentClosure8 implements OnTagClickListener {
    final NewCategoryFragment fragment;

    CategoryFragmentClosure8(NewCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(Tag tag, int position) {
        if (TextUtils.equals(fragment.context.getString(R.string.default_sort_order), tag.text)) {
            fragment.toggleLeftDrawer();
        } else if (TextUtils.equals(fragment.context.getString(R.string.default_price_order), tag.text)) {
            fragment.toggleRightDrawer();
        }
    }
}
