/*
 * Pager adapter that creates a fresh full-size ImageView for each page, loads that page's URL with
 * Glide and returns the view itself as the page key.
 */
package com.evtatix.qslb.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evtatix.qslb.R;

import java.util.ArrayList;

/**
 * 商品图片轮播适配器
 */
public class GoodsPicAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<String> images;

    public GoodsPicAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity because instantiateItem returns the ImageView as its key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(images.get(position)).placeholder(R.mipmap.order).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view added in instantiateItem. Nothing is cached, so a page scrolled back
        // into range is rebuilt and reloaded.
        container.removeView((View) object);
    }
}
