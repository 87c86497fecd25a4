/*
 * Binds category products to rows whose quantity stepper edits each product's num in place.
 * Decrease stops at 1 and increase has no upper bound. The add button passes the product image
 * view, id, current num and image URL to the ShoppingCallBack, and tapping a row opens
 * GoodsActivity with the product id and the main screen's cart count.
 */
package com.evtatix.qslb.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.evtatix.qslb.R;
import com.evtatix.qslb.callback.ShoppingCallBack;
import com.evtatix.qslb.mode.goods.ProductsMode;
import com.evtatix.qslb.ui.activity.goods.GoodsActivity;
import com.evtatix.qslb.ui.activity.maintab.NewMainTabActivity;
import com.evtatix.qslb.utils.IntentTool;
import com.evtatix.qslb.utils.ST;

import java.util.ArrayList;

/**
 * 分类商品列表适配器
 */
public class CateGoryRecycleAdapter extends RecyclerView.Adapter<CateGoryRecycleAdapter$MyViewHolder> {
    Context context;
    /**
     * Held by reference, so num changes made by the stepper stay in the caller's list and survive
     * rebinding.
     */
    private ArrayList<ProductsMode> products;
    private ShoppingCallBack callBack;

    public CateGoryRecycleAdapter(Context context, ArrayList<ProductsMode> products, ShoppingCallBack callBack) {
        this.context = context;
        this.products = products;
        this.callBack = callBack;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public CateGoryRecycleAdapter$MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_goods, parent, false);
        return new CateGoryRecycleAdapter$MyViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(final CateGoryRecycleAdapter$MyViewHolder holder, int position) {
        // product is final so the click listeners below capture this position's object; rebinding
        // the holder replaces all four listeners.
        final ProductsMode product = products.get(position);
        holder.nameView.setText(product.name + "");
        Glide.with(context).load(product.image).placeholder(R.mipmap.order).into(holder.productImage);
        ST.setStatusIcon(product.tag, holder.tagImage);
        ST.showPriceRange(holder.originPriceView, holder.priceView, product.price, product.special_price);
        holder.numView.setText(product.num + "");

        //减少数量
        holder.decreaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: num 2 becomes 1, but a tap at 1 changes nothing.
                if (product.num > 1) {
                    product.num--;
                    holder.numView.setText(product.num + "");
                }
            }
        });
        //增加数量
        holder.increaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                product.num++;
                holder.numView.setText(product.num + "");
            }
        });
        //加入购物车
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the row's current num, so whatever the stepper shows is what gets added.
                callBack.onItemClick(holder.productImage, product.id, product.num, product.image);
            }
        });
        //商品详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsActivity.class);
                intent.putExtra("intent_goodsId", product.id);
                // Casts context to NewMainTabActivity; the adapter must be created with that
                // activity, or this tap throws ClassCastException.
                intent.putExtra("intent_shoppingcart_num", ((NewMainTabActivity) context).getCartCount());
                IntentTool.startActivity(context, intent);
            }
        });
    }
}
