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
import com.evtatix.qslb.common.Const;
import com.evtatix.qslb.mode.home.SearchHistoryMode;
import com.evtatix.qslb.ui.adapter.SearchHistoryAdapter;
import com.evtatix.qslb.utils.InputTools;
import com.evtatix.qslb.utils.SharedPreferencesTool;

class CategoryFragmentClosure6 implements View.OnTouchListener {
    final CategoryFragment fragment;

    CategoryFragmentClosure6(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        fragment.loadSearchHistory();

        if (fragment.searchHistory.size() > 0) {
            if (fragment.historyPopupWindow == null) {
                fragment.historyListView = new ListView(fragment.getActivity());
                fragment.historyListView.setDividerHeight(0);
                fragment.historyListView.setBackgroundResource(2130837674);
                fragment.historyListView.setCacheColorHint(Color.TRANSPARENT);

                fragment.historyAdapter = new SearchHistoryAdapter(fragment.getActivity(), fragment.searchHistory);

                fragment.historyPopupWindow = new PopupWindow(fragment.historyListView, fragment.searchLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            }

            fragment.historyListView.setAdapter(fragment.historyAdapter);

            fragment.historyPopupWindow.setFocusable(false);
            fragment.historyPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            fragment.historyPopupWindow.setOutsideTouchable(true);
            fragment.historyPopupWindow.showAsDropDown(fragment.searchLayout, 0, -8);

            fragment.historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // the last entry clears the stored history
                    if (position == fragment.searchHistory.size() - 1) {
                        SearchHistoryMode mode = new SearchHistoryMode();
                        Gson gson = new Gson();
                        String historyJson = gson.toJson(mode);
                        SharedPreferencesTool.put(fragment.getActivity(), "search_history_list", historyJson);
                    } else {
                        Const.toastText = fragment.searchHistory.get(position);
                        fragment.searchGoods();
                    }

                    InputTools.hideKeyboard(view);
                    fragment.dismissHistoryPopup();
                }
            });

            fragment.searchEditText.requestFocus();
        }

        return false;
    }
};
