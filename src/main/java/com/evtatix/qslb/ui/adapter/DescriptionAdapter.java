/*
 * Each row is either an image (type "image") or text. picItems and textItems keep one height per
 * row of that kind, addressed through typeIndex. Image slots start as a screen-width square guess
 * and take the scaled height once Glide delivers the drawable, while text slots are measured on
 * each bind. Every change runs updateHeight, which posts the picture and text totals to
 * GoodsActivity.updateListHeight.
 */
package com.evtatix.qslb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.evtatix.qslb.R;
import com.evtatix.qslb.mode.goods.DescriptionMode;
import com.evtatix.qslb.ui.activity.goods.GoodsActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 商品详情适配器(文字和图片),列表在ScrollView中,高度由图片和文字两部分相加
 */
public class DescriptionAdapter extends BaseQSLBAdapter {
    private ArrayList<DescriptionMode> list;
    private ListView listView;
    private ArrayList<Integer> picItems;   //每张图片的高度
    private ArrayList<Integer> textItems;  //每段文字的高度
    private int[] typeIndex;               //在图片或文字中的序号
    private int lastHeight = -1;

    public DescriptionAdapter(Context context, ArrayList<DescriptionMode> list, ListView listView,
                              ArrayList<Integer> picItems, ArrayList<Integer> textItems) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.listView = listView;
        this.picItems = picItems;
        this.textItems = textItems;
        //图片加载前按正方形估算高度,让图片行能排进列表
        Collections.fill(picItems, context.getResources().getDisplayMetrics().widthPixels);
        Collections.fill(textItems, 0);
        typeIndex = new int[list.size()];
        int pic = 0;
        int text = 0;
        // Numbers each kind separately: for types [image, text, image], typeIndex becomes [0, 0,
        // 1], and the last image uses picItems slot 1.
        for (int i = 0; i < list.size(); i++) {
            typeIndex[i] = getItemViewType(i) == 0 ? pic++ : text++;
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than "image", including null, is treated as text.
        return "image".equals(list.get(position).type) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DescriptionMode item = list.get(position);
        final int index = typeIndex[position];
        // Before the parent is laid out its width is 0, so the screen width is used instead.
        final int width = parent.getWidth() > 0 ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_description_image, parent, false);
            }
            final ImageView imageView = (ImageView) convertView;
            Glide.with(context).load(item.content).placeholder(R.mipmap.order).into(new GlideDrawableImageViewTarget(imageView) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    // Example for the height below: width 1080 and an 800×1200 drawable give
                    // 1080*1200/800 = 1620. Multiplying first keeps integer precision, and a zero
                    // intrinsic width yields 0 instead of a division by zero.
                    super.onResourceReady(resource, animation);
                    //按列表宽度等比计算图片高度
                    int height = resource.getIntrinsicWidth() <= 0 ? 0
                            : width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    params.height = height;
                    imageView.setLayoutParams(params);
                    picItems.set(index, height);
                    updateHeight();
                }
            });
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_description_text, parent, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(item.content + "");
            // Measured at the row width with unbounded height, so getMeasuredHeight gives the full
            // wrapped text height before the row is laid out.
            textView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            textItems.set(index, textView.getMeasuredHeight());
            updateHeight();
        }
        return convertView;
    }

    //设置详情列表高度
    private void updateHeight() {
        int pic = 0;
        for (int h : picItems) {
            pic += h;
        }
        // The text total includes one divider between each pair of rows; for example, 3 rows with
        // a 2 px divider add 4 px.
        int text = listView.getDividerHeight() * (getCount() - 1);
        for (int h : textItems) {
            text += h;
        }
        // getView runs on each bind, so an unchanged total posts nothing.
        if (pic + text == lastHeight) {
            return;
        }
        lastHeight = pic + text;
        final int textHeight = text;
        final int picHeight = pic;
        // Posted rather than called directly, so GoodsActivity resizes the list after the current
        // getView or layout pass; context must be a GoodsActivity.
        listView.post(new Runnable() {
            @Override
            public void run() {
                ((GoodsActivity) context).updateListHeight(textHeight, picHeight);
            }
        });
    }
}
