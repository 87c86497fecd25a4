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
		fragment.refreshView.setRefreshing(false);
		fragment.cartData = (ShoppingCartMode) result;
		if (fragment.cartData.items != null
				&& fragment.cartData.items.size() != 0) {
			if (fragment.cartData.has_error == 1) {
				for (CartGoodsMode mode : fragment.cartData.items) {
					if (mode.errors != null && mode.errors.size() < 1) {

					}
				}
				fragment.checkoutLayout.setEnabled(false);
				fragment.deleteButton.setEnabled(false);
			} else {
				fragment.checkoutLayout.setEnabled(true);
				fragment.deleteButton.setEnabled(true);
			}
			fragment.goodsList.clear();
			fragment.goodsList.addAll(fragment.cartData.items);

			MyApplication.getInstance().setCartCount(
					fragment.cartData.items.size());
		}
		fragment.bindCartData();
		fragment.dismissLoading();
		fragment.refreshSelectionState();
		LogHelper.error("成功");

	}

	@Override
	public void onError(String result) {
		fragment.refreshView.setRefreshing(false);
		fragment.bindCartData();
		fragment.dismissLoading();
		fragment.refreshSelectionState();
		LogHelper.error(result);
		fragment.showToast(result);
	}

	@Override
	public void onEmpty(String result) {
		fragment.refreshView.setRefreshing(false);
		fragment.bindCartData();
		fragment.dismissLoading();
		fragment.refreshSelectionState();
		fragment.showToast(result);
	}
}
