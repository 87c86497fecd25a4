/*
 * Builds a list-footer view entirely in code: a centred horizontal row with a small spinner and a
 * grey caption. showNormal and showLoading switch the spinner's visibility and the caption
 * together and keep the isLoading flag in step with them. isLoading() reports that flag, and
 * getView returns the footer itself.
 */
package com.evtatix.qslb.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.iwgang.familiarrecyclerview.IFamiliarLoadMore;

/**
 * @Describe 列表底部"加载更多"
 */
public class LoadMoreView extends FrameLayout implements IFamiliarLoadMore {

    private ProgressBar mProgressBar;
    private TextView mTextView;
    /**
     * Only showNormal and showLoading change this flag, so it always matches what the footer
     * shows.
     */
    private boolean isLoading = false;

    public LoadMoreView(Context context) {
        super(context);
        // 10dp in pixels, truncated by the cast; for example, density 2.0 gives 20px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        layout.addView(mProgressBar);

        mTextView = new TextView(context);
        mTextView.setTextColor(Color.parseColor("#999999"));
        mTextView.setTextSize(14);
        mTextView.setPadding(padding, 0, 0, 0);
        layout.addView(mTextView);

        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts idle with the spinner hidden, so isLoading() is false before any load.
        showNormal();
    }

    @Override
    public void showNormal() {
        isLoading = false;
        mProgressBar.setVisibility(View.GONE);
        mTextView.setText("上拉加载更多");
    }

    @Override
    public void showLoading() {
        isLoading = true;
        mProgressBar.setVisibility(View.VISIBLE);
        mTextView.setText("加载中...");
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public View getView() {
        return this;
    }
}
