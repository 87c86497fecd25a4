/*
 * Binds two views of a NewHomeFragment layout to the fragment's fields and clears them again.
 * inject must run before the fragment uses the fields, and reset nulls both of them afterwards.
 */
package com.evtatix.qslb.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

import com.evtatix.qslb.R;

public class NewHomeFragment$$ViewInjector<T extends NewHomeFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and castView then checks the view's type. The
    // quoted field description names the field in either error message.
    view = finder.findRequiredView(source, R.id.cv_refresh_list_recycler, "field 'mCvRefreshListRecyclerView'");
    target.mCvRefreshListRecyclerView = (FamiliarRefreshRecyclerView) finder.castView(view, R.id.cv_refresh_list_recycler, "field 'mCvRefreshListRecyclerView'");
    view = finder.findRequiredView(source, R.id.iv_gotoup, "field 'iv_gotoup'");
    target.iv_gotoup = (ImageView) finder.castView(view, R.id.iv_gotoup, "field 'iv_gotoup'");
  }

  @Override public void reset(T target) {
    target.mCvRefreshListRecyclerView = null;
    target.iv_gotoup = null;
  }
}
