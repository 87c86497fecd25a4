/*
 * Feeds a grid RecyclerView with a mixed list of category headers, product cells and banner rows.
 * getItemViewType maps each element of the items list to a type code by its class.
 * onCreateViewHolder inflates the matching layout and holder for that code, and onBindViewHolder
 * casts the element back and fills the holder. The context must be an Activity, since the product
 * holder and the banner binding both cast it to get the screen width.
 */
package com.evtatix.qslb.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.evtatix.qslb.R;
import com.evtatix.qslb.mode.goods.ProductsMode;
import com.evtatix.qslb.mode.home.HomeCategoryMode;
import com.evtatix.qslb.mode.home.HomeMiddleMode;
import com.evtatix.qslb.utils.ST;
import com.evtatix.qslb.utils.ViewTool;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for Glide and resources and, cast to Activity, for the screen width; it is
     * package-visible so the holders can read it.
     */
    Context context;
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * Read by HomeAdapter$MyViewHolder for its span count when sizing product images.
     */
    GridLayoutManager layoutManager;
    private int lastTitlePosition;

    public HomeAdapter(Context context, ArrayList<Object> items, GridLayoutManager layoutManager) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so the adapter reads whatever that
        // list holds at each call.
        this.items = items;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof HomeMiddleMode) {
            return 103;
        } else if (items.get(position) instanceof HomeCategoryMode) {
            return 101;
        }
        return 102;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 101:
                ((HomeAdapter$TitleViewHolder) holder).titleView.setText(((HomeCategoryMode) items.get(position)).name);
                lastTitlePosition = position;
                break;
            case 102:
                HomeAdapter$MyViewHolder myHolder = (HomeAdapter$MyViewHolder) holder;
                // Max lines, text and color are set again on every bind because the holder may
                // have shown another product before.
                myHolder.nameView.setMaxLine(2);
                myHolder.nameView.setMText(((ProductsMode) items.get(position)).name);
                myHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));

                ProductsMode productsMode = (ProductsMode) items.get(position);
                // thumbnail(0.1f) first shows a copy at a tenth of the size while the full image
                // loads; the placeholder drawable shows until then.
                Glide.with(context).load(productsMode.image).thumbnail(0.1f).placeholder(ContextCompat.getDrawable(context, R.mipmap.order)).into(myHolder.productImage);
                ST.setStatusIcon(productsMode.tag, myHolder.tagImage);
                ST.showPriceRange(myHolder.specialPriceView, myHolder.priceView, productsMode.price, productsMode.special_price);

                // Every branch sets the visibility of the container and of all three tag views, so
                // a recycled cell never keeps tags from its previous product.
                if (productsMode.tags == null || productsMode.tags.size() <= 0) {
                    myHolder.tagsContainer.setVisibility(View.GONE);
                } else {
                    myHolder.tagsContainer.setVisibility(View.VISIBLE);
                    // Two tags, for example, show tagView1 and tagView2 and hide tagView3; four or
                    // more fall to default and show only the first three.
                    switch (productsMode.tags.size()) {
                        case 1:
                            myHolder.tagView1.setText(productsMode.tags.get(0));
                            myHolder.tagView1.setVisibility(View.VISIBLE);
                            myHolder.tagView2.setVisibility(View.GONE);
                            myHolder.tagView3.setVisibility(View.GONE);
                            break;
                        case 2:
                            myHolder.tagView1.setText(productsMode.tags.get(0));
                            myHolder.tagView2.setText(productsMode.tags.get(1));
                            myHolder.tagView1.setVisibility(View.VISIBLE);
                            myHolder.tagView2.setVisibility(View.VISIBLE);
                            myHolder.tagView3.setVisibility(View.GONE);
                            break;
                        case 3:
                        default:
                            myHolder.tagView1.setText(productsMode.tags.get(0));
                            myHolder.tagView2.setText(productsMode.tags.get(1));
                            myHolder.tagView3.setText(productsMode.tags.get(2));
                            myHolder.tagView1.setVisibility(View.VISIBLE);
                            myHolder.tagView2.setVisibility(View.VISIBLE);
                            myHolder.tagView3.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                break;
            case 103:
                HomeAdapter$OtherViewHolder otherHolder = (HomeAdapter$OtherViewHolder) holder;
                // Expects at least three advertising entries, and each image gets rounded corners
                // of 5 dp with no margin. The first is limited to a square of half the screen
                // width and fitted inside it; the other two are cropped to fill.
                Glide.with(context).load(((HomeMiddleMode) items.get(position)).advertising.get(0).image)
                        .bitmapTransform(new RoundedCornersTransformation(Glide.get(context).getBitmapPool(), ViewTool.dip2px(context, 5.0f), 0))
                        .override(ViewTool.getScreenWidth((Activity) context) / 2, ViewTool.getScreenWidth((Activity) context) / 2).fitCenter().into(otherHolder.bannerImage1);

                Glide.with(context).load(((HomeMiddleMode) items.get(position)).advertising.get(1).image)
                        .bitmapTransform(new RoundedCornersTransformation(Glide.get(context).getBitmapPool(), ViewTool.dip2px(context, 5.0f), 0)).centerCrop().into(otherHolder.bannerImage2);

                Glide.with(context).load(((HomeMiddleMode) items.get(position)).advertising.get(2).image)
                        .bitmapTransform(new RoundedCornersTransformation(Glide.get(context).getBitmapPool(), ViewTool.dip2px(context, 5.0f), 0)).centerCrop().into(otherHolder.bannerImage3);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than 101, 102 or 103 returns null, but getItemViewType produces only
        // these three.
        RecyclerView.ViewHolder holder = null;
        View itemView = null;
        switch (viewType) {
            case 101:
                // Inflating against the parent with attachToRoot false gives the item the parent's
                // layout params without adding it; RecyclerView attaches it itself.
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false);
                holder = new HomeAdapter$TitleViewHolder(this, itemView);
                break;
            case 102:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend, parent, false);
                holder = new HomeAdapter$MyViewHolder(this, itemView);
                break;
            case 103:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banners, parent, false);
                holder = new HomeAdapter$OtherViewHolder(this, itemView);
                break;
        }
        return holder;
    }
}
