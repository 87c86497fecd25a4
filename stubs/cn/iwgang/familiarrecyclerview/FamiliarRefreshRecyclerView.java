// Stand-in for cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView (FamiliarRecyclerView library):
// pull-to-refresh around a FamiliarRecyclerView, with a load-more footer shown when the list is scrolled to its end.
package cn.iwgang.familiarrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class FamiliarRefreshRecyclerView extends SwipeRefreshLayout {
    private final FamiliarRecyclerView recyclerView;
    private boolean loadMoreEnabled = false;
    private IFamiliarLoadMore loadMoreView;
    private OnPullRefreshListener onPullRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    public interface OnPullRefreshListener {
        void onPullRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public FamiliarRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public FamiliarRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new FamiliarRecyclerView(context);
        addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onPullRefreshListener != null) {
                    onPullRefreshListener.onPullRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && loadMoreEnabled && loadMoreView != null && !loadMoreView.isLoading()
                        && !isRefreshing() && !rv.canScrollVertically(1)) {
                    loadMoreView.showLoading();
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    public FamiliarRecyclerView getFamiliarRecyclerView() {
        return recyclerView;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        updateFooter();
    }

    public void setLoadMoreView(IFamiliarLoadMore view) {
        if (loadMoreView != null) {
            recyclerView.removeFooterView(loadMoreView.getView());
        }
        loadMoreView = view;
        updateFooter();
    }

    private void updateFooter() {
        if (loadMoreView == null) {
            return;
        }
        if (loadMoreEnabled) {
            recyclerView.addFooterView(loadMoreView.getView());
        } else {
            recyclerView.removeFooterView(loadMoreView.getView());
        }
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        onPullRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setOnItemClickListener(FamiliarRecyclerView.OnItemClickListener listener) {
        recyclerView.setOnItemClickListener(listener);
    }

    public void pullRefreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete() {
        if (loadMoreView != null) {
            loadMoreView.showNormal();
        }
    }
}
