/*
 * Keyboard handler for the search field that runs the same steps as the search button when Enter
 * is pressed.
 */
package com.evtatix.qslb.ui.fragment.category;

import android.view.KeyEvent;
import android.view.View;

import com.evtatix.qslb.common.Const;

class CategoryFragmentClosure5 implements View.OnKeyListener {
    final NewCategoryFragment fragment;

    CategoryFragmentClosure5(NewCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is accepted, so one Enter press, which also sends ACTION_UP, starts one
        // search.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            Const.searchText = fragment.et_search_title.getText().toString();

            fragment.getPresenter().search();

            fragment.getPresenter().saveSearchHistory();
        }

        // Returning false leaves the key event unconsumed for the field's default handling.
        return false;
    }
}
