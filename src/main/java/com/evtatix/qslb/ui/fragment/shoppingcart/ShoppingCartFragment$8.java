package com.evtatix.qslb.ui.fragment.shoppingcart;

import com.evtatix.qslb.app.MyApplication;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.mode.cart.CartGoodsMode;
import com.evtatix.qslb.mode.cart.ShoppingCartMode;
import com.evtatix.qslb.utils.LogHelper;

class ShoppingCartFragment$8 extends HttpRequestCallback {
	final ShoppingCartFragment fragment;

	ShoppingCartFragment$8(ShoppingCartFragment shoppingCartFragment) {
		fragment = shoppingCartFragment;
	}

	@Override
	public void onSuccess(Object result) {
		fragment.refreshLayout.setRefreshing(false);
		fragment.cartMode = (ShoppingCartMode) result;
		if (fragment.cartMode.items != null
				&& fragment.cartMode.items.size() != 0) {
			if (fragment.cartMode.has_error == 1) {
				for (CartGoodsMode mode : fragment.cartMode.items) {
					if (mode.errors != null && mode.errors.size() < 1) {

					}
				}
				fragment.settleButton.setEnabled(false);
				fragment.deleteButton.setEnabled(false);
			} else {
				fragment.settleButton.setEnabled(true);
				fragment.deleteButton.setEnabled(true);
			}
			fragment.cartGoodsList.clear();
			fragment.cartGoodsList.addAll(fragment.cartMode.items);

			MyApplication.getInstance().setCartCount(
					fragment.cartMode.items.size());
		}
		fragment.bindCartData();
		fragment.dismissProgress();
		fragment.refreshViews();
		LogHelper.error("成功");

	}

	@Override
	public void onError(String result) {
		fragment.bindCartData();
		fragment.dismissProgress();
		fragment.refreshViews();
		LogHelper.error(result);
		fragment.showToast(result);
	}

	@Override
	public void onEmpty(String result) {
		fragment.bindCartData();
		fragment.dismissProgress();
		fragment.refreshViews();
		fragment.showToast(result);
	}
}
