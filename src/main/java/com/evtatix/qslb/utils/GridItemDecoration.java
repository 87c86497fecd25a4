/*
 * Draws the divider_line drawable below and to the right of each cell in a RecyclerView laid out
 * by a GridLayoutManager. getItemOffsets reserves that space per item, leaving out the right gap
 * for last-column items and the bottom gap for items it finds in the last row. onDraw then paints
 * both sets of strips for every attached child. Span counts and sizes come from the
 * GridLayoutManager, and both helpers return -1 for any other layout manager.
 */
package com.evtatix.qslb.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtatix.qslb.R;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public GridItemDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.divider_line);
    }

    /**
     * Returns the number of columns of a GridLayoutManager, or -1 for any other layout manager.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * Returns how many columns the item at position occupies, read from the grid's SpanSizeLookup,
     * or -1 without a GridLayoutManager.
     */
    private int getSpanSize(RecyclerView parent, int position) {
        int spanSize = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanSize = ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanSize(position);
        }
        return spanSize;
    }

    public void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The strip lies under the child's bottom margin, one divider height tall. It reaches
            // one divider width past the right edge so it also fills the corner where it meets the
            // vertical strip.
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin
                    + divider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawVerticalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // The vertical strip starts at the child's right margin, is one divider width wide and
            // spans only the child's height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        int spanCount = getSpanCount(parent);

        boolean isLastRow = true, isLastColumn = false;

        // 这个view属于第几行
        int rowStart = 0;
        // The loop walks positions row by row. spanCount / spanSize is taken as the item count of
        // a row, and i jumps to that row's last index. With 3 columns, all span 1, and position 5:
        // i=0 jumps to 2, then i=3 gives 3+3 == 6, so position 5 is last in its row. Position 4
        // never hits equality and keeps its right gap.
        for (int i = 0; i <= position + 1; i++) {
            int spanSize = getSpanSize(parent, i);
            int eachAddCount = spanCount / spanSize;
            if (i + eachAddCount < position + 1) {
                i = i + eachAddCount - 1;
                rowStart = i;
            } else if (i + eachAddCount == position + 1) {
                isLastColumn = true;
            }
        }

        int childCount = parent.getAdapter().getItemCount();
        // Any position before the final spanCount items is never treated as last row. Positions
        // near the end are checked by walking rows again from rowStart and comparing the position
        // with the index that walk reaches.
        if (position < childCount - spanCount) {
            isLastRow = false;
        } else {
            for (int i = rowStart; i <= childCount; i++) {
                int spanSize = getSpanSize(parent, i);
                int eachAddCount = spanCount / spanSize;
                if (i + eachAddCount < childCount + 1) {
                    i = i + eachAddCount - 1;
                    rowStart = i;
                }
            }
            if (position <= rowStart) {
                isLastRow = false;
            }
        }

        // Last-column items get no right gap and last-row items get no bottom gap. All other items
        // get one divider width to the right and one divider height below.
        if (isLastColumn) {
            if (isLastRow) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }
        } else {
            if (isLastRow) {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(),
                        divider.getIntrinsicHeight());
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw runs before items are drawn, so the dividers sit beneath the item views in the
        // gaps the offsets reserve.
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }
}
