/*
 * Bottom popup that lists a product's gifts from goods.gifts through GiftsAdapter and passes
 * clicks on its close button to the caller's listener.
 */
package com.evtatix.qslb.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evtatix.qslb.R;
import com.evtatix.qslb.mode.goods.GoodsMode;
import com.evtatix.qslb.ui.adapter.GiftsAdapter;

/**
 * 赠品弹出窗口(底部)
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, GoodsMode goods, View.OnClickListener itemsOnClick) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_gifts, null);
        ListView giftsList = (ListView) contentView.findViewById(R.id.lv_gifts_popup);
        giftsList.setAdapter(new GiftsAdapter(context, goods.gifts));
        //关闭按钮
        contentView.findViewById(R.id.tv_gifts_close).setOnClickListener(itemsOnClick);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background drawable set, lets a tap
        // outside or the Back key dismiss the popup. A transparent drawable keeps the layout's own
        // look.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
