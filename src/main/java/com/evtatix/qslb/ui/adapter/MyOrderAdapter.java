/*
 * Shows the order list, one row per OrderListItemMode with its number, status and creation time.
 * Each row is inflated once, gets a holder through xUtils injection and keeps it in the view tag
 * for reuse.
 */
package com.evtatix.qslb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtatix.qslb.R;
import com.evtatix.qslb.mode.order.OrderListItemMode;

import java.util.ArrayList;

import org.xutils.x;

public class MyOrderAdapter extends BaseQSLBAdapter {
    private ArrayList<OrderListItemMode> orders;

    public MyOrderAdapter(Context context, ArrayList<OrderListItemMode> orders) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the order, so the order itself must be looked up in the list
        // passed to the constructor.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyOrderAdapter$ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order, null);
            holder = new MyOrderAdapter$ViewHolder(this);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyOrderAdapter$ViewHolder) convertView.getTag();
        }

        OrderListItemMode order = orders.get(position);
        // Concatenating with an empty string converts each field to text, so a null field shows as
        // "null".
        holder.orderNoView.setText(order.increment_id+"");
        holder.statusView.setText(order.status+"");
        holder.createdAtView.setText(order.created_at+"");

        return convertView;
    }
}
