/*
 * Abstract activity base that binds the shared recycler-view list layout and leaves the
 * pull-to-refresh listener callbacks to subclasses.
 */
package com.evtatix.qslb.ui.base;

import com.andview.refreshview.XRefreshView.XRefreshViewListener;
import com.evtatix.qslb.R;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.base_list_recyclerview_layout)
public abstract class BaseListPullToRefreshActivity extends BaseFragmentActivity  implements XRefreshViewListener {
}
