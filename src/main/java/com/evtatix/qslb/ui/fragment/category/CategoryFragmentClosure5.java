package com.evtatix.qslb.ui.fragment.category;

import android.view.KeyEvent;
import android.view.View;

import com.evtatix.qslb.common.Const;

class CategoryFragmentClosure5 implements View.OnKeyListener {
    final CategoryFragment fragment;

    CategoryFragmentClosure5(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            Const.toastText = fragment.searchEditText.getText().toString();

            fragment.searchGoods();

            fragment.saveSearchHistory();
        }

        return false;
    }
};
