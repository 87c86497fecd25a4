// Stand-in for com.andview.refreshview.XRefreshView (XRefreshView library): the app only uses its listener interface.
package com.andview.refreshview;

public class XRefreshView {

    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore(boolean isSilence);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }
}
