/*
 * Click listener holding the fragment; its onClick takes no action on the click.
 */
package com.evtatix.qslb.ui.fragment.category;

import android.view.View;

class CategoryFragmentClosure9 implements View.OnClickListener {
    final NewCategoryFragment fragment;

    CategoryFragmentClosure9(NewCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
