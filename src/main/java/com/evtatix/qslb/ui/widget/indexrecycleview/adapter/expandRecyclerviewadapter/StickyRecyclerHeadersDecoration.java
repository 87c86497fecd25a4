/*
 * RecyclerView decoration that reserves space above the first item of each group and draws that
 * group's header in it. The header of the topmost visible group stays pinned to the list top until
 * the next group's header pushes it up. A group is a run of adjacent positions with the same
 * getHeaderId. Header views are created and bound once per header id, cached, and measured again
 * when the list width changes. invalidateHeaders empties the cache so the views are rebuilt.
 */
package com.evtatix.qslb.ui.widget.indexrecycleview.adapter.expandRecyclerviewadapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * @Describe 在每组第一项上方绘制分组头部，顶部的头部悬停
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter mAdapter;
    /**
     * Keyed by header id. Each view is bound with the position that first asked for it, so later
     * changes under the same id only show after invalidateHeaders.
     */
    private final Map<Long, View> mHeaderViews = new HashMap<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            // The top offset equals the header height, which leaves the gap that onDrawOver paints
            // the header into.
            outRect.set(0, getHeaderView(parent, position).getHeight(), 0, 0);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            boolean first = isFirstInGroup(position);
            // Draws headers only for the topmost visible child, which carries the pinned header,
            // and for children that start a group.
            if (i != 0 && !first) {
                continue;
            }
            View header = getHeaderView(parent, position);
            // By default the header sits in the space reserved just above its item.
            int top = child.getTop() - header.getHeight();
            if (i == 0) {
                // 悬停：顶在列表顶部，被下一组的头部推上去
                top = Math.max(top, parent.getPaddingTop());
                long headerId = mAdapter.getHeaderId(position);
                for (int j = 1; j < childCount; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && mAdapter.getHeaderId(nextPosition) != headerId) {
                        int nextHeaderTop = next.getTop() - getHeaderView(parent, nextPosition).getHeight();
                        // The pinned header moves up once the next group's header comes within one
                        // header height. For example, with 40-pixel headers, no padding and the
                        // next header's top at 30, top becomes min(0, 30 - 40) = -10.
                        top = Math.min(top, nextHeaderTop - header.getHeight());
                        break;
                    }
                }
            }
            canvas.save();
            // Header views are laid out at 0,0, so the canvas is shifted to the list's left
            // padding and the computed top.
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    public void invalidateHeaders() {
        mHeaderViews.clear();
    }

    private boolean isFirstInGroup(int position) {
        // Position 0 always starts a group; any other position starts one when its header id
        // differs from the previous position's.
        return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
    }

    private View getHeaderView(RecyclerView parent, int position) {
        long headerId = mAdapter.getHeaderId(position);
        View header = mHeaderViews.get(headerId);
        if (header == null) {
            RecyclerView.ViewHolder holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mHeaderViews.put(headerId, header);
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Measures again only when the width changed or a layout was requested. The height spec is
        // UNSPECIFIED, so the header takes its own wrap height.
        if (header.getWidth() != width || header.isLayoutRequested()) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // A MATCH_PARENT width turns the EXACTLY spec into the list's inner width, and a
            // WRAP_CONTENT height stays unconstrained.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, 0, header.getLayoutParams().width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, 0, header.getLayoutParams().height);
            header.measure(childWidthSpec, childHeightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return header;
    }
}
