/*
 * Click handler for the two-step category guide overlay. The first click swaps the first guide
 * image for the second, and a later click removes the image from its layout.
 */
package com.evtatix.qslb.ui.fragment.category;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.utils.SharedPreferencesTool;

class CategoryFragmentClosure20 implements View.OnClickListener {
    final NewCategoryFragment fragment;
    final ImageView imageView;
    final FrameLayout layout;

    CategoryFragmentClosure20(NewCategoryFragment fragment, ImageView imageView, FrameLayout layout) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // first guide image switches to the second one, the second one closes the guide
        if (fragment.guideImageRes == R.mipmap.bg_guide_category_1) {
            fragment.guideImageRes = R.mipmap.bg_guide_category_2;
            imageView.setImageResource(fragment.guideImageRes);
        } else {
            layout.removeView(imageView);
        }

        // The stored flag is set to true on every click, including the first, so it is already
        // true while the second guide image is still showing.
        SharedPreferencesTool.put(fragment.context, "share_category_guide", true);
    }
}
