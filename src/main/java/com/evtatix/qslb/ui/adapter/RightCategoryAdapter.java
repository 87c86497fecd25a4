/*
 * Lists brand names, one TextView per row, treating a null list as empty; each row carries its
 * holder in the view tag.
 */
package com.evtatix.qslb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtatix.qslb.R;
import com.evtatix.qslb.mode.goods.BrandsMode;

import java.util.ArrayList;

import org.xutils.x;

public class RightCategoryAdapter extends BaseQSLBAdapter {
    private ArrayList<BrandsMode> brands;

    public RightCategoryAdapter(Context context, ArrayList<BrandsMode> brands) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.brands = brands;
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list means getView is never asked for a row.
        return brands == null ? 0 : brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RightCategoryAdapter$ViewHolder holder = null;
        if (convertView == null) {
            holder = new RightCategoryAdapter$ViewHolder(this);
            convertView = inflater.inflate(R.layout.item_right_category, null);
            x.view().inject(holder, convertView);
            // The tag carries the holder so the else branch can reuse it without another lookup.
            convertView.setTag(holder);
        } else {
            holder = (RightCategoryAdapter$ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(brands.get(position).name + "");
        return convertView;
    }
}
