/*
 * Flies a view from one screen point to another over a transparent full-size LinearLayout added to
 * the activity's decor view. createOverlay builds that layer, and animateToTarget places the view
 * on it at the start point. It then runs a 500 ms set that shrinks the view while moving it
 * linearly in x and with acceleration in y, which gives a curved path. The callback hears onStart
 * when the animation begins and onEnd when it finishes, after which the view is hidden and
 * detached. The static overlay field holds the layer made by the latest call, and each call adds a
 * new layer.
 */
package com.evtatix.qslb.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.evtatix.qslb.callback.AnimCallBack;

public final class AnimationUtils {

    public static ViewGroup overlay;

    /**
     * The context is cast to Activity, so it must be one. The overlay fills the decor view, which
     * lets margins inside it act as window coordinates.
     */
    public static ViewGroup createOverlay(Context context) {
        ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow()
                .getDecorView();
        LinearLayout overlay = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(params);
        overlay.setId(Integer.MAX_VALUE);
        overlay.setBackgroundResource(android.R.color.transparent);
        decorView.addView(overlay);
        return overlay;
    }

    // 加载动画
    public static void animateToTarget(final Context context,
                                       final View targetView, int[] start_location, int[] end_location, int dy, final AnimCallBack callback) {
        // Each call builds a fresh overlay and overwrites the static reference to the previous
        // one.
        overlay = createOverlay(context);
        int start_x = start_location[0];
        int start_y = start_location[1];
        // The flying view is a square dy dips on each side, converted to pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewTool.dip2px(context, dy),
                ViewTool.dip2px(context, dy));
        // The margins pin the view's top-left corner to start_location, read as x at index 0 and y
        // at index 1.
        lp.leftMargin = start_x;
        lp.topMargin = start_y;
        targetView.setLayoutParams(lp);
        overlay.addView(targetView);

        // The translations are relative offsets. For a start of (100,800) and an end of (600,100),
        // x is 500 and y is -700, so the view moves right and up.
        int x = end_location[0] - start_location[0];
        int y = end_location[1] - start_location[1];

        TranslateAnimation xTranslation = new TranslateAnimation(
                0, x, 0, 0);
        xTranslation.setInterpolator(new LinearInterpolator());
        xTranslation.setRepeatCount(0);
        xTranslation.setFillAfter(true);

        TranslateAnimation yTranslation = new TranslateAnimation(0, 0,
                0, y);
        yTranslation.setInterpolator(new AccelerateInterpolator());
        yTranslation.setRepeatCount(0);
        yTranslation.setFillAfter(true);
        // With no pivot given, scaling shrinks toward the view's top-left corner, ending at 20% of
        // its size.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.2f, 1f, 0.2f);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setFillAfter(true);
        // Passing false keeps each child's own interpolator. The linear x and accelerating y
        // motions then combine into an arc instead of a straight line.
        final AnimationSet finalAnim = new AnimationSet(false);
        finalAnim.setFillAfter(false);
        finalAnim.addAnimation(scaleAnimation);
        finalAnim.addAnimation(yTranslation);
        finalAnim.addAnimation(xTranslation);
        // The duration set on the AnimationSet is pushed down to all three child animations.
        finalAnim.setDuration(500);
        targetView.startAnimation(finalAnim);
        finalAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // onEnd fires before the view is removed. The parent at that moment is the overlay
                // the view was added to.
                callback.onEnd();
                targetView.setVisibility(View.GONE);
                ((ViewGroup) targetView.getParent()).removeView(targetView);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                callback.onStart();
                targetView.setVisibility(View.VISIBLE);
            }
        });
    }
}
