/*
 * Base for ListView adapters. Subclasses set context and inflater in their constructors, and
 * loadImage loads a URL with Glide, showing the order mipmap until the image arrives.
 */
package com.evtatix.qslb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evtatix.qslb.R;

public abstract class BaseQSLBAdapter extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;

    //图片加载
    protected void loadImage(ImageView imageView, String url) {
        Glide.with(context).load(url).placeholder(R.mipmap.order).into(imageView);
    }
}
