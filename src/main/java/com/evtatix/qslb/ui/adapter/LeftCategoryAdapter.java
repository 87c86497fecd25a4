/*
 * Lists category names, coloring the one whose id equals selectedId green and the rest in the
 * normal text color. getView reuses rows through the view tag and recomputes the color on every
 * bind.
 */
package com.evtatix.qslb.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtatix.qslb.R;
import com.evtatix.qslb.mode.category.CategoryMode;

import java.util.ArrayList;

import org.xutils.x;

public class LeftCategoryAdapter extends BaseQSLBAdapter {
    /**
     * Compared with CategoryMode.id, not with the row position; because it starts at 0, a category
     * whose id is 0 is highlighted until another id is set.
     */
    private int selectedId = 0 ;
    private ArrayList<CategoryMode> categories;

    public LeftCategoryAdapter(Context context, ArrayList<CategoryMode> categories) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
    }

    /**
     * Only stores the id; rows take the new color the next time getView runs for them.
     */
    public void setSelectedId(int selectedId){
        this.selectedId = selectedId;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeftCategoryAdapter$ViewHolder holder = null;
        if (convertView == null) {
            holder = new LeftCategoryAdapter$ViewHolder(this);
            convertView = inflater.inflate(R.layout.item_left_category, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (LeftCategoryAdapter$ViewHolder) convertView.getTag();
        }

        CategoryMode mode = categories.get(position);
        // Appending an empty string turns a null name into the text "null" instead of passing
        // null.
        holder.nameView.setText(mode.name + "");
        if(selectedId == mode.id){
            // API 23 and above use the theme-aware getColor, while older versions have only the
            // one-argument form. Both branches set a color, so a reused row never keeps an old
            // highlight.
            if (Build.VERSION.SDK_INT>=23) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.green, context.getTheme()));
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.green));
            }
        }else{
            if (Build.VERSION.SDK_INT>=23) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.colorText, context.getTheme()));
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.colorText));
            }
        }
        return convertView;
    }
}
