package com.evtatix.qslb.ui.fragment.category;

import android.view.View;

import com.evtatix.qslb.common.Const;

class CategoryFragmentClosure4 implements View.OnClickListener {
    final CategoryFragment fragment;

    CategoryFragmentClosure4(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Const.toastText = fragment.searchEditText.getText().toString();

        fragment.searchGoods();

        fragment.saveSearchHistory();
    }
};
