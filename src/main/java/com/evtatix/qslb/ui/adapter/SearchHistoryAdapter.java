/*
 * Shows search history strings, one text row each, reusing rows through the package's ViewHolder
 * kept in each row's tag.
 */
package com.evtatix.qslb.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtatix.qslb.R;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {
    private ArrayList<String> history = new ArrayList<>();
    private Context context;

    public SearchHistoryAdapter(Context context, ArrayList<String> history) {
        this.context = context;
        this.history = history;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested; getItem and getView index the
        // list directly.
        return history == null ? 0 : history.size();
    }

    @Override
    public Object getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_history);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // the last entry gets the rounded background, all others plain white
        if(position != history.size() - 1){
            holder.textView.setBackgroundColor(Color.WHITE);
        }
        else{
            holder.textView.setBackground(ContextCompat.getDrawable(context, R.drawable.lb_button_background));
        }

        holder.textView.setText(history.get(position));
        return convertView;
    }
}
