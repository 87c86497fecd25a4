/*
 * Home screen fragment whose NewHomeFragmentPresenter, attached through Beam, loads HomeMode data
 * into a pull-to-refresh list with a banner header. Data loads once after the view is created and
 * again on every pull refresh. The back-to-top button scrolls to the first position, resets the
 * presenter's scrollOffset and asks the presenter to hide the button.
 */
package com.evtatix.qslb.ui.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jude.beam.bijection.RequiresPresenter;
import com.jude.beam.expansion.data.BeamDataFragment;
import com.evtatix.qslb.R;
import com.evtatix.qslb.mode.home.HomeMode;
import com.evtatix.qslb.presenter.fragmentPresenter.NewHomeFragmentPresenter;
import com.evtatix.qslb.utils.ViewTool;

/**
 * 首页
 */
@RequiresPresenter(NewHomeFragmentPresenter.class)
public class NewHomeFragment extends BeamDataFragment<NewHomeFragmentPresenter, HomeMode> {
    @InjectView(R.id.cv_refresh_list_recycler)
    public FamiliarRefreshRecyclerView mCvRefreshListRecyclerView;
    @InjectView(R.id.iv_gotoup)
    public ImageView iv_gotoup;
    public FamiliarRecyclerView recyclerView;
    public ConvenientBanner banner;

    public static NewHomeFragment newInstance() {
        NewHomeFragment newHomeFragment = new NewHomeFragment();
        newHomeFragment.setArguments(new Bundle());
        return newHomeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);
        // Binds the annotated views, so it must run before they are used below.
        ButterKnife.inject(this, view);
        recyclerView = mCvRefreshListRecyclerView.getFamiliarRecyclerView();
        // 轮播图作为列表头部
        banner = new ConvenientBanner(getActivity());
        // RecyclerView.LayoutParams is used because the banner lives inside the list as a header.
        // Its height is half the screen width; for example, a 1080-pixel-wide screen gives 540.
        banner.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewTool.getScreenWidth(getActivity()) / 2));
        recyclerView.addHeaderView(banner);
        mCvRefreshListRecyclerView.setOnPullRefreshListener(new FamiliarRefreshRecyclerView.OnPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                getPresenter().loadHomeData();
            }
        });
        // 返回顶部
        iv_gotoup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                // scrollToPosition jumps without the presenter tracking the distance, so the
                // offset is reset here to match the top.
                getPresenter().scrollOffset = 0;
                getPresenter().hideBackToTopButton();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view and the injected fields exist, so the presenter can fill them when
        // the data arrives.
        getPresenter().loadHomeData();
    }
}
