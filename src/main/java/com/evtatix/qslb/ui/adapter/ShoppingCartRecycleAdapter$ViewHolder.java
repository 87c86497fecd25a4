/*
 * RecyclerView holder for one cart row: a check box, image, name, price, subtotal, error text, a
 * decrease/quantity/increase stepper and a delete button, all looked up by id once in the
 * constructor. The quantity here is an editable EditText, unlike the TextView count in the
 * category rows.
 */
package com.evtatix.qslb.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.mode.cart.CartGoodsMode;

class ShoppingCartRecycleAdapter$ViewHolder extends RecyclerView.ViewHolder {
    final ShoppingCartRecycleAdapter adapter;
    /**
     * Starts null; the constructor only finds views and does not assign a cart entry.
     */
    CartGoodsMode item;
    CheckBox chooseBox;
    ImageView goodsImage;
    TextView nameView, priceView, subtotalView, errorView;
    TextView decreaseView, increaseView, deleteView;
    EditText qtyEdit;

    public ShoppingCartRecycleAdapter$ViewHolder(ShoppingCartRecycleAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        chooseBox = (CheckBox) itemView.findViewById(R.id.cb_cart_choose);
        goodsImage = (ImageView) itemView.findViewById(R.id.iv_cart_goods);
        nameView = (TextView) itemView.findViewById(R.id.tv_cart_goods_name);
        priceView = (TextView) itemView.findViewById(R.id.tv_cart_price);
        subtotalView = (TextView) itemView.findViewById(R.id.tv_cart_subtotal);
        errorView = (TextView) itemView.findViewById(R.id.tv_cart_error);
        decreaseView = (TextView) itemView.findViewById(R.id.tv_cart_decrease);
        qtyEdit = (EditText) itemView.findViewById(R.id.et_cart_qty);
        increaseView = (TextView) itemView.findViewById(R.id.tv_cart_increase);
        deleteView = (TextView) itemView.findViewById(R.id.tv_cart_delete);
    }
}
