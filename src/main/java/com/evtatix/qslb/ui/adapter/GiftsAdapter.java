/*
 * Lists gifts with image, name, quantity and an optional tip and description, treating a null list
 * as empty. Holder fields are bound once per new row and fetched from the view tag when a row is
 * reused.
 */
package com.evtatix.qslb.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtatix.qslb.R;
import com.evtatix.qslb.mode.goods.GiftMode;

import java.util.ArrayList;

import org.xutils.x;

public class GiftsAdapter extends BaseQSLBAdapter {
    private ArrayList<GiftMode> gifts;

    public GiftsAdapter(Context context, ArrayList<GiftMode> gifts) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftsAdapter$ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gift, null);
            holder = new GiftsAdapter$ViewHolder(this);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GiftsAdapter$ViewHolder) convertView.getTag();
        }

        GiftMode gift = gifts.get(position);
        loadImage(holder.giftImage, gift.gift_image);
        holder.nameView.setText(gift.gift_name + "");
        // The quantity is shown with a leading x, so qty 3 displays "x3".
        holder.qtyView.setText("x" + gift.qty);
        // Both branches set visibility because a reused row may have been hidden by an earlier
        // gift that had no tip.
        if (TextUtils.isEmpty(gift.tip)) {
            holder.tipView.setVisibility(View.GONE);
        } else {
            holder.tipView.setVisibility(View.VISIBLE);
            holder.tipView.setText(gift.tip);
        }
        // Same rule as the tip: an empty or null description hides the view, and anything else
        // shows it again.
        if (TextUtils.isEmpty(gift.description)) {
            holder.descriptionView.setVisibility(View.GONE);
        } else {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(gift.description);
        }
        return convertView;
    }
}
