/*
 * Lists home categories, one row each, with a title, a page of products and a click that passes
 * the category to the more callback. Both the constructor and setCategories keep only categories
 * holding three or more products. getView binds rows in that filtered order and reuses rows
 * through the view tag.
 */
package com.evtatix.qslb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtatix.qslb.R;
import com.evtatix.qslb.callback.HomeMoreCallback;
import com.evtatix.qslb.mode.home.HomeCategoryMode;

import java.util.ArrayList;

import org.xutils.x;

public class HomeListAdapter extends BaseQSLBAdapter {
    private ArrayList<HomeCategoryMode> categories = new ArrayList<>();
    HomeMoreCallback moreCallback;

    public HomeListAdapter(Context context, ArrayList<HomeCategoryMode> categories, HomeMoreCallback moreCallback) {
        // only categories with at least three products are listed
        for (HomeCategoryMode category : categories) {
            if (category.products.size() >= 3) {
                this.categories.add(category);
            }
        }
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.moreCallback = moreCallback;
    }

    public void setCategories(ArrayList<HomeCategoryMode> categories) {
        if(this.categories == null) {
            this.categories = new ArrayList<>();
        }
        // Clearing first replaces the old rows rather than adding to them; with new categories of
        // 2, 3 and 5 products, two rows remain.
        this.categories.clear();
        for (HomeCategoryMode category : categories) {
            if (category.products.size() >= 3) {
                this.categories.add(category);
            }
        }
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeListAdapter$ViewHolder holder = null;

        if (convertView == null) {
            holder = new HomeListAdapter$ViewHolder(this);
            convertView = inflater.inflate(R.layout.item_title, null);
            // xUtils fills the holder's @ViewInject fields from the new row, and the tag lets
            // later calls reuse the holder without new lookups.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomeListAdapter$ViewHolder) convertView.getTag();
        }

        final HomeCategoryMode categoryMode = categories.get(position);

        holder.pageLayout.initView(categoryMode.products, 2, 2);
        holder.titleView.setText(categoryMode.name);
        // A new listener is set on every bind, so a reused row reports the category at its current
        // position, captured in the final local.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreCallback.onMoreClick(categoryMode);
            }
        });
        return convertView;
    }
}
