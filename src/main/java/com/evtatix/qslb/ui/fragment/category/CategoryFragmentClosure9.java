package com.evtatix.qslb.ui.fragment.category;

import android.view.View;

class CategoryFragmentClosure9 implements View.OnClickListener {
    final CategoryFragment fragment;

    CategoryFragmentClosure9(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
};
