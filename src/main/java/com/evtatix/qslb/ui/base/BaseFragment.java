/*
 * Fragment base that builds its view with the injection call in onCreateView, runs initView before
 * returning that view, and runs loadData once the view exists. Loading indicators go to the host
 * only when it is a BaseFragmentActivity. The remaining hooks are empty defaults for subclasses to
 * override.
 */
package com.evtatix.qslb.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatix.qslb.R;

import org.xutils.x;

/**
 * 页签等 Fragment 的基类：xUtils 注入布局与控件，加载框、提示、标题
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected Activity activity;
    private View rootView;

    /**
     * 软键盘显示/隐藏监听
     */
    public interface OnKeyboardLayoutListener {
        void keyboardShow(boolean isShow, int keyboardHeight);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // context and activity are the same host object, set here so initView can already use
        // them.
        context = activity;
        rootView = x.view().inject(this, inflater, container);
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so the views set up in initView exist when loading
        // starts.
        loadData();
    }

    public abstract void initView();

    protected void loadData() {
    }

    public void showLoadResult(boolean success) {
        if (success) {
            onLoadSuccess();
        } else {
            onLoadFailed();
        }
    }

    public void onLoadFailed() {
    }

    public void onLoadSuccess() {
    }

    public void showLoading() {
        // A host of any other type gets no loading indicator, and the call does nothing.
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).showLoadingAnim();
        }
    }

    public void dismissLoading() {
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).dissmissLoading();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void setTitle(String title) {
        // Needs onCreateView to have run, since rootView is null before that; a layout without
        // header_title_tv is left unchanged.
        TextView titleText = (TextView) rootView.findViewById(R.id.header_title_tv);
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void onShow() {
    }

    public void onHide() {
    }
}
