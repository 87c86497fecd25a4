/*
 * Shows a drop-down of past searches under the search bar when the search field is touched and
 * history exists. The popup, its list view and its adapter are built once and kept on the
 * fragment, and later touches reuse them. Picking an entry runs that search, while picking the
 * last entry overwrites the stored history; either choice hides the keyboard and closes the popup.
 */
package com.evtatix.qslb.ui.fragment.category;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.evtatix.qslb.R;
import com.evtatix.qslb.common.Const;
import com.evtatix.qslb.mode.home.SearchHistoryMode;
import com.evtatix.qslb.ui.adapter.SearchHistoryAdapter;
import com.evtatix.qslb.utils.InputTools;
import com.evtatix.qslb.utils.SharedPreferencesTool;

class CategoryFragmentClosure6 implements View.OnTouchListener {
    final NewCategoryFragment fragment;

    CategoryFragmentClosure6(NewCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        // History is reloaded on every touch so the size check below reflects what is stored now.
        fragment.getPresenter().loadSearchHistory();

        if (fragment.getPresenter().searchHistory.size() > 0) {
            // The popup width is taken from rl_search when the popup is first built and is not
            // updated on later touches.
            if (fragment.popupWindow == null) {
                fragment.historyListView = new ListView(fragment.getActivity());
                fragment.historyListView.setDividerHeight(0);
                fragment.historyListView.setBackgroundResource(R.drawable.shape_search_history_bg);
                fragment.historyListView.setCacheColorHint(Color.TRANSPARENT);

                fragment.searchHistoryAdapter = new SearchHistoryAdapter(fragment.getActivity(), fragment.getPresenter().searchHistory);

                fragment.popupWindow = new PopupWindow(fragment.historyListView, fragment.rl_search.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            }

            fragment.historyListView.setAdapter(fragment.searchHistoryAdapter);

            // A non-focusable popup leaves keyboard input with the search field, and the
            // transparent background with outside touches enabled lets a tap outside close it.
            fragment.popupWindow.setFocusable(false);
            fragment.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            fragment.popupWindow.setOutsideTouchable(true);
            // The -8 vertical offset pulls the drop-down up by 8 pixels so it overlaps the bottom
            // edge of the search bar.
            fragment.popupWindow.showAsDropDown(fragment.rl_search, 0, -8);

            fragment.historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // the last entry clears the stored history
                    if (position == fragment.getPresenter().searchHistory.size() - 1) {
                        SearchHistoryMode mode = new SearchHistoryMode();
                        Gson gson = new Gson();
                        String historyJson = gson.toJson(mode);
                        SharedPreferencesTool.put(fragment.getActivity(), "search_history_list", historyJson);
                    } else {
                        Const.searchText = fragment.getPresenter().searchHistory.get(position);
                        fragment.getPresenter().search();
                    }

                    InputTools.hideKeyboard(view);
                    fragment.dismissPopupWindow();
                }
            });

            fragment.et_search_title.requestFocus();
        }

        // Returning false lets the touch continue to the field's normal handling, such as placing
        // the cursor.
        return false;
    }
}
