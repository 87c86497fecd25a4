// Stand-in for com.cunoraz.tagview.TagView (TagView library):
// shows one chip per Tag in wrapping rows, with click and delete listeners.
package com.cunoraz.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TagView extends RelativeLayout {
    private List<Tag> tags = new ArrayList<Tag>();
    private com.cunoraz.tagview.OnTagClickListener onTagClickListener;
    private com.cunoraz.tagview.OnTagDeleteListener onTagDeleteListener;

    public interface OnTagClickListener extends com.cunoraz.tagview.OnTagClickListener {
    }

    public interface OnTagDeleteListener extends com.cunoraz.tagview.OnTagDeleteListener {
    }

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void removeAll() {
        tags.clear();
        drawTags();
    }

    /** Shows these tags. */
    public void addTags(ArrayList<Tag> newTags) {
        tags = new ArrayList<Tag>(newTags);
        drawTags();
    }

    public void remove(int position) {
        tags.remove(position);
        drawTags();
    }

    public void setOnTagClickListener(com.cunoraz.tagview.OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnTagDeleteListener(com.cunoraz.tagview.OnTagDeleteListener listener) {
        onTagDeleteListener = listener;
    }

    private void drawTags() {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final Tag tag = tags.get(i);
            final int position = i;
            LinearLayout chip = new LinearLayout(getContext());
            chip.setGravity(Gravity.CENTER_VERTICAL);
            chip.setPadding(dp(8), dp(5), dp(8), dp(5));
            if (tag.background != null) {
                chip.setBackgroundDrawable(tag.background);
            } else {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(Color.parseColor("#AAAAAA"));
                bg.setCornerRadius(tag.radius);
                chip.setBackgroundDrawable(bg);
            }
            TextView text = new TextView(getContext());
            text.setText(tag.text);
            text.setTextColor(tag.tagTextColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            chip.addView(text);
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag, position);
                    }
                }
            });
            if (tag.isDeletable) {
                TextView delete = new TextView(getContext());
                delete.setText("×");
                delete.setTextColor(tag.tagTextColor);
                delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                delete.setPadding(dp(6), 0, 0, 0);
                delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onTagDeleteListener != null) {
                            onTagDeleteListener.onTagDeleted(TagView.this, tag, position);
                        }
                    }
                });
                chip.addView(delete);
            }
            addView(chip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Lays the chips out left to right, wrapping into new rows. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int margin = dp(5);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() + getPaddingRight() > maxWidth) {
                x = getPaddingLeft();
                y += rowHeight + margin;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + margin;
            usedWidth = Math.max(usedWidth, x - margin + getPaddingRight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingBottom();
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int margin = dp(5);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w + getPaddingRight() > maxWidth) {
                x = getPaddingLeft();
                y += rowHeight + margin;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + margin;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
