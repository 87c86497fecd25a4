/*
 * Supplies banner pages for BannersMode entries. createView inflates the image layout and keeps
 * its image view, and UpdateUI loads the banner's image into that view with Glide, so createView
 * must run first on the same instance.
 */
package com.evtatix.qslb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.evtatix.qslb.R;
import com.evtatix.qslb.mode.home.BannersMode;

public class NetworkImageHolderView implements Holder<BannersMode> {
    private ImageView imageView;
    private View rootView;

    @Override
    public View createView(Context context) {
        rootView  = LayoutInflater.from(context).inflate(R.layout.item_image, null);
        imageView = (ImageView) rootView.findViewById(R.id.iv_banner);
        return rootView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannersMode data) {
        // Crops to fill and shows a copy at a tenth of the size until the full image arrives.
        Glide.with(context).load(data.image).centerCrop().thumbnail(0.1f).into(imageView);
    }
}
