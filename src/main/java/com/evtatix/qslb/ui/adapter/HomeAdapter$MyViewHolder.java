/*
 * Caches the views of one product grid cell for HomeAdapter and sizes its product image once, when
 * the holder is created. The constructor reads the screen width from the adapter's context, which
 * must be an Activity, and finds each child view by id. It then divides that width by the span
 * count of the adapter's GridLayoutManager. HomeAdapter.onBindViewHolder later fills these fields
 * for each position the holder is reused for.
 */
package com.evtatix.qslb.ui.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.ui.widget.MTextView;
import com.evtatix.qslb.ui.widget.flowlayout.TagFlowLayout;

class HomeAdapter$MyViewHolder extends RecyclerView.ViewHolder {
    final HomeAdapter adapter;
    RelativeLayout contentLayout;
    ImageView productImage, tagImage;
    MTextView nameView;
    TagFlowLayout flowLayout;
    LinearLayout tagsContainer;
    TextView tagView1, tagView2, tagView3;
    TextView priceView, specialPriceView;
    /**
     * Screen width in pixels, read once per holder; the image size below is derived from it.
     */
    private int screenWidth;

    public HomeAdapter$MyViewHolder(HomeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        Display display = ((Activity) adapter.context).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        screenWidth = point.x;
        contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_goods);
        productImage = (ImageView) itemView.findViewById(R.id.iv_product);
        tagImage = (ImageView) itemView.findViewById(R.id.iv_tag);
        nameView = (MTextView) itemView.findViewById(R.id.tv_name);
        flowLayout = (TagFlowLayout) itemView.findViewById(R.id.tag_flow_layout);
        tagView1 = (TextView) itemView.findViewById(R.id.tv_tag1);
        tagView2 = (TextView) itemView.findViewById(R.id.tv_tag2);
        tagView3 = (TextView) itemView.findViewById(R.id.tv_tag3);
        tagsContainer = (LinearLayout) itemView.findViewById(R.id.ll_tags_layout);
        priceView = (TextView) itemView.findViewById(R.id.tv_price);
        specialPriceView = (TextView) itemView.findViewById(R.id.tv_special_price);

        // Integer division by span count: with a 1080-pixel screen and 2 spans the image gets
        // height 540 and width (1080 - 20) / 2 = 530.
        ViewGroup.LayoutParams params = productImage.getLayoutParams();
        params.height = screenWidth / adapter.layoutManager.getSpanCount();
        params.width = (screenWidth - 20) / adapter.layoutManager.getSpanCount();
        productImage.setLayoutParams(params);
    }
}
