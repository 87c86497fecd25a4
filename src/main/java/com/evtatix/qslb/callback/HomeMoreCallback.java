/*
 * Abstract callback that subclasses implement to receive a HomeCategoryMode when more is clicked.
 */
package com.evtatix.qslb.callback;

import com.evtatix.qslb.mode.home.HomeCategoryMode;

public abstract class HomeMoreCallback {

    public abstract void onMoreClick(HomeCategoryMode category);

}
