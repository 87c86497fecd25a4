// Stand-in for cn.iwgang.familiarrecyclerview.IFamiliarLoadMore (FamiliarRecyclerView library): the load-more footer view.
package cn.iwgang.familiarrecyclerview;

import android.view.View;

public interface IFamiliarLoadMore {
    void showNormal();

    void showLoading();

    boolean isLoading();

    View getView();
}
