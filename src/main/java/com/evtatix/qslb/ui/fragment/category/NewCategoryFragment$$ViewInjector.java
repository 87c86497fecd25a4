/*
 * Connects each view field of a NewCategoryFragment to the view with a fixed resource id inside
 * the given source, and clears those same fields in reset. inject must run before the fragment
 * reads any of these fields. reset nulls exactly the 26 fields that inject assigns, so the
 * fragment holds no view references after that call. Adding a field means adding both an inject
 * line and a reset line.
 */
package com.evtatix.qslb.ui.fragment.category;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

import com.cunoraz.tagview.TagView;
import com.evtatix.qslb.ui.widget.DrawerLayoout.MyDrawerLayout;
import com.evtatix.qslb.ui.widget.indexrecycleview.widget.SideBar;
import com.evtatix.qslb.ui.widget.indexrecycleview.widget.TouchableRecyclerView;

/**
 * The generic bound lets one injector serve NewCategoryFragment and any subclass, because it only
 * writes fields that the base class declares.
 */
public class NewCategoryFragment$$ViewInjector<T extends NewCategoryFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView only locates the view. castView then converts it to the field's
        // declared type, so a layout whose view has a different class fails here rather than later
        // in the fragment.
        target.mCvRefreshListRecyclerView = (FamiliarRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, 2131558708, "field 'mCvRefreshListRecyclerView'"), 2131558708, "field 'mCvRefreshListRecyclerView'");
        // Fields declared as plain View skip castView, since any found view already fits them.
        target.main_left_drawer_layout = (View) finder.findRequiredView(source, 2131558719, "field 'main_left_drawer_layout'");
        target.main_right_drawer_layout = (View) finder.findRequiredView(source, 2131558722, "field 'main_right_drawer_layout'");
        target.drawer_layout = (MyDrawerLayout) finder.castView((View) finder.findRequiredView(source, 2131558707, "field 'drawer_layout'"), 2131558707, "field 'drawer_layout'");
        target.iv_title_left = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131558710, "field 'iv_title_left'"), 2131558710, "field 'iv_title_left'");
        target.iv_title_right = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131558416, "field 'iv_title_right'"), 2131558416, "field 'iv_title_right'");
        target.et_search_title = (EditText) finder.castView((View) finder.findRequiredView(source, 2131558713, "field 'et_search_title'"), 2131558713, "field 'et_search_title'");
        target.tv_search = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131558712, "field 'tv_search'"), 2131558712, "field 'tv_search'");
        target.rl_search = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131558711, "field 'rl_search'"), 2131558711, "field 'rl_search'");
        target.lv_category_left = (ListView) finder.castView((View) finder.findRequiredView(source, 2131558721, "field 'lv_category_left'"), 2131558721, "field 'lv_category_left'");
        target.rl_asc = (View) finder.findRequiredView(source, 2131558725, "field 'rl_asc'");
        target.rl_desc = (View) finder.findRequiredView(source, 2131558724, "field 'rl_desc'");
        target.mSideBar = (SideBar) finder.castView((View) finder.findRequiredView(source, 2131558729, "field 'mSideBar'"), 2131558729, "field 'mSideBar'");
        target.mUserDialog = (TextView) finder.castView((View) finder.findRequiredView(source, 2131558728, "field 'mUserDialog'"), 2131558728, "field 'mUserDialog'");
        target.mRecyclerView = (TouchableRecyclerView) finder.castView((View) finder.findRequiredView(source, 2131558727, "field 'mRecyclerView'"), 2131558727, "field 'mRecyclerView'");
        target.tagcontainerLayout = (TagView) finder.castView((View) finder.findRequiredView(source, 2131558715, "field 'tagcontainerLayout'"), 2131558715, "field 'tagcontainerLayout'");
        target.iv_reinput = (View) finder.findRequiredView(source, 2131558714, "field 'iv_reinput'");
        target.tv_choose_cate = (View) finder.findRequiredView(source, 2131558720, "field 'tv_choose_cate'");
        // The empty-state, network-status and loading containers are also required, so the
        // inflated layout must contain all of them even though the fragment hides them most of the
        // time.
        target.ll_empty = (View) finder.findRequiredView(source, 2131558716, "field 'll_empty'");
        target.ll_networkstatus = (View) finder.findRequiredView(source, 2131558659, "field 'll_networkstatus'");
        target.tv_networkstatus3 = (TextView) finder.castView((View) finder.findRequiredView(source, 2131558663, "field 'tv_networkstatus3'"), 2131558663, "field 'tv_networkstatus3'");
        target.root_load = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131558789, "field 'root_load'"), 2131558789, "field 'root_load'");
        target.network_status = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131558860, "field 'network_status'"), 2131558860, "field 'network_status'");
        target.iv_gotoup = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131558709, "field 'iv_gotoup'"), 2131558709, "field 'iv_gotoup'");
        target.tv_sort = (View) finder.findRequiredView(source, 2131558723, "field 'tv_sort'");
        target.tv_brand = (View) finder.findRequiredView(source, 2131558726, "field 'tv_brand'");
    }

    @Override
    public void reset(T target) {
        target.mCvRefreshListRecyclerView = null;
        target.main_left_drawer_layout = null;
        target.main_right_drawer_layout = null;
        target.drawer_layout = null;
        target.iv_title_left = null;
        target.iv_title_right = null;
        target.et_search_title = null;
        target.tv_search = null;
        target.rl_search = null;
        target.lv_category_left = null;
        target.rl_asc = null;
        target.rl_desc = null;
        target.mSideBar = null;
        target.mUserDialog = null;
        target.mRecyclerView = null;
        target.tagcontainerLayout = null;
        target.iv_reinput = null;
        target.tv_choose_cate = null;
        target.ll_empty = null;
        target.ll_networkstatus = null;
        target.tv_networkstatus3 = null;
        target.root_load = null;
        target.network_status = null;
        target.iv_gotoup = null;
        target.tv_sort = null;
        target.tv_brand = null;
    }
}
