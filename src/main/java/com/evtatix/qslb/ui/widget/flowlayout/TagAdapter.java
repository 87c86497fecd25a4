/*
 * Base adapter that supplies a FlowLayout's tags from a list. getCount treats a null list as
 * empty, getItem reads the list by position, and subclasses build each tag's view.
 */
package com.evtatix.qslb.ui.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * @Describe TagFlowLayout的适配器
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
