package com.evtatix.qslb.ui.fragment.shoppingcart;

import android.view.View;

class ShoppingCartFragment$9 implements View.OnClickListener {
	final ShoppingCartFragment fragment;

	ShoppingCartFragment$9(ShoppingCartFragment shoppingCartFragment) {
		fragment = shoppingCartFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showLoading();
		fragment.performAction(0, 0);
	}
}
