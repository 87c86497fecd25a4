/*
 * Shows each cart item as a row with its image, name, price, subtotal, an editable quantity, any
 * error messages and a checkbox that appears only in edit mode. Quantity changes from the text
 * field and from the minus and plus buttons all go through changeQty. That method updates the
 * item, records an UpdataShoppingcartRequestMode marked datachanged in CommonData and refreshes
 * the row subtotal. The host's ShoppingCallBack.onRefresh is then called on a button press, on the
 * Done key, on the keyboard closing, or when the field loses focus while its item has a changed
 * request. Listeners built once per holder read holder.item, which onBindViewHolder sets, so they
 * follow whichever item the holder currently shows.
 */
package com.evtatix.qslb.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtatix.qslb.R;
import com.evtatix.qslb.callback.ShoppingCallBack;
import com.evtatix.qslb.callback.ShoppingCartChooseCallback;
import com.evtatix.qslb.common.data.CommonData;
import com.evtatix.qslb.mode.cart.CartGoodsErrorMode;
import com.evtatix.qslb.mode.cart.CartGoodsMode;
import com.evtatix.qslb.mode.cart.UpdataShoppingcartRequestMode;
import com.evtatix.qslb.utils.ST;

import java.util.ArrayList;

/**
 * 购物车商品列表适配器
 */
public class ShoppingCartRecycleAdapter extends RecyclerView.Adapter<ShoppingCartRecycleAdapter$ViewHolder> {
    Context context;
    private ArrayList<CartGoodsMode> goods;
    private ShoppingCallBack callBack;
    private ShoppingCartChooseCallback chooseCallback;
    private boolean editMode;      //编辑模式显示选择框
    private boolean keyboardShown; //软键盘是否弹出

    /**
     * The list is kept by reference and getItemCount reads it live, so a caller that changes it
     * must notify the adapter.
     */
    public ShoppingCartRecycleAdapter(Context context, ArrayList<CartGoodsMode> goods, ShoppingCallBack callBack,
                                      ShoppingCartChooseCallback chooseCallback) {
        this.context = context;
        this.goods = goods;
        this.callBack = callBack;
        this.chooseCallback = chooseCallback;
    }

    /**
     * Rebinds every row so the checkbox visibility follows the new mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setKeyboardShown(boolean keyboardShown) {
        // Only a shown-to-hidden change fires onRefresh. For example, true then false gives hidden
        // = true, while false then false gives false.
        boolean hidden = this.keyboardShown && !keyboardShown;
        this.keyboardShown = keyboardShown;
        if (hidden) {
            //键盘收起,提交输入的数量
            callBack.onRefresh();
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public ShoppingCartRecycleAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_cart, parent, false);
        final ShoppingCartRecycleAdapter$ViewHolder holder = new ShoppingCartRecycleAdapter$ViewHolder(this, itemView);

        //输入数量
        holder.qtyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // qty stays 0 when the text is empty, not a number or outside int range, and the
                // check below then rejects 0.
                int qty = 0;
                try {
                    qty = Integer.parseInt(s.toString());
                } catch (Exception e) {
                }
                // Binding and the minus and plus buttons write the item's current quantity into
                // the field. The equality check stops those writes from recording a second
                // request. Values below 1 are ignored and leave the item unchanged.
                if (qty < 1 || qty == holder.item.qty) {
                    return;
                }
                changeQty(holder, qty);
            }
        });
        holder.qtyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Remembers focus on the item itself, so a rebind while the keyboard is up can
                // give focus back to the row that had it.
                holder.item.preHasEditFocus = hasFocus;
                UpdataShoppingcartRequestMode request = CommonData.cartRequestMap.get(holder.item.item_id);
                // A focus loss with no pending changed request for this item_id does not trigger a
                // refresh.
                if (!hasFocus && request != null && request.datachanged) {
                    callBack.onRefresh();
                }
            }
        });
        holder.qtyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    callBack.onRefresh();
                }
                // Returning false leaves the action unconsumed, so the default Done handling still
                // runs after the refresh.
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final ShoppingCartRecycleAdapter$ViewHolder holder, int position) {
        final CartGoodsMode item = goods.get(position);
        // Set before the field's text is written, so the TextWatcher compares against this item
        // and not the holder's previous one.
        holder.item = item;
        Glide.with(context).load(item.image).placeholder(R.mipmap.order).into(holder.goodsImage);
        holder.nameView.setText(item.name + "");
        holder.priceView.setText(ST.formatMoney(item.price));
        // The subtotal is price times quantity. For example, price 12.5 and quantity 3 give 37.5,
        // which ST.formatMoney then formats.
        holder.subtotalView.setText("小计：" + ST.formatMoney(item.price * item.qty));
        holder.qtyEdit.setText(item.qty + "");
        // When a rebind happens with the keyboard open, this puts focus back on the row that had
        // it and moves the cursor to the end of the number.
        if (keyboardShown && item.preHasEditFocus) {
            holder.qtyEdit.requestFocus();
            holder.qtyEdit.setSelection(holder.qtyEdit.getText().length());
        }

        //错误信息
        if (item.errors == null || item.errors.size() == 0) {
            holder.errorView.setVisibility(View.GONE);
        } else {
            // Joins the error messages with a newline between them and none in front. For example,
            // errors A and B show as "A\nB".
            String message = "";
            for (CartGoodsErrorMode error : item.errors) {
                message += (message.length() == 0 ? "" : "\n") + error.getMessage();
            }
            holder.errorView.setText(message);
            holder.errorView.setVisibility(View.VISIBLE);
        }

        //编辑模式选择框
        holder.chooseBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.chooseBox.setChecked(item.isChooseing);
        holder.chooseBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the box after the click has toggled it and reports the row total, price
                // times quantity, with the new state.
                item.isChooseing = holder.chooseBox.isChecked();
                chooseCallback.onChooseChanged(item.isChooseing, item.price * item.qty);
            }
        });

        holder.decreaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button stops at 1, so it never takes the quantity below one.
                if (item.qty > 1) {
                    changeQty(holder, item.qty - 1);
                    // changeQty has already set item.qty, so the watcher sees an equal value and
                    // returns without recording again.
                    holder.qtyEdit.setText(item.qty + "");
                    callBack.onRefresh();
                }
            }
        });
        holder.increaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQty(holder, item.qty + 1);
                holder.qtyEdit.setText(item.qty + "");
                callBack.onRefresh();
            }
        });

        //删除商品
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the item_id; removing the row from goods and notifying the adapter
                // is left to the callback.
                callBack.onDeleteClick(item.item_id);
            }
        });
    }

    //记录数量改变,等待同步到服务器
    private void changeQty(ShoppingCartRecycleAdapter$ViewHolder holder, int qty) {
        holder.item.qty = qty;
        UpdataShoppingcartRequestMode request = new UpdataShoppingcartRequestMode();
        request.id = holder.item.item_id;
        request.qty = qty;
        request.datachanged = true;
        CommonData.putCartRequest(request);
        // Updates only this row's subtotal and does not rebind, so the quantity field the user is
        // typing in is not rewritten.
        holder.subtotalView.setText("小计：" + ST.formatMoney(holder.item.price * qty));
    }
}
