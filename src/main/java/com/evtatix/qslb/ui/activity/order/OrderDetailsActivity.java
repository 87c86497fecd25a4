/*
 * Shows a shopping cart received through the intent as an order confirmation page and submits it
 * for checkout. getIntentData stores the cart. initUi then inflates an address header and a price
 * footer, binds their views, fills them from the cart and attaches them with an item adapter to
 * the list. Tapping the submit bar starts the loading animation and calls createOrder. On success
 * the stored cart is cleared and a dialog reports the new order id, and closing that dialog
 * finishes the activity.
 */
package com.evtatix.qslb.ui.activity.order;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.evtatix.qslb.R;
import com.evtatix.qslb.common.data.CommonData;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.OrderHttpHelper;
import com.evtatix.qslb.mode.AddressMode;
import com.evtatix.qslb.mode.cart.ShoppingCartMode;
import com.evtatix.qslb.mode.order.OrderMode;
import com.evtatix.qslb.ui.adapter.OrderAdapter;
import com.evtatix.qslb.ui.base.BaseFragmentActivity;
import com.evtatix.qslb.utils.DialogHelper;
import com.evtatix.qslb.utils.ST;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Shows the shopping cart passed in the intent and submits it as a new order.
 */
@ContentView(R.layout.activity_order_confirm)
public class OrderDetailsActivity extends BaseFragmentActivity {

    /**
     * Cart taken from the intent extra. The display methods read it without a null check, so a
     * missing extra fails inside initUi.
     */
    ShoppingCartMode cart;
    AddressMode address;
    OrderAdapter adapter;
    /**
     * Result of the checkout call, assigned only in its success callback.
     */
    OrderMode order;

    @ViewInject(R.id.listview)
    private ListView listView;

    @ViewInject(R.id.submit_layout)
    private RelativeLayout submitLayout;

    @ViewInject(R.id.submit_text)
    private TextView submitButton;
    private View headerView, footerView;
    private TextView nameText, mobileText, addressText, paymentText;

    private TextView subtotalText, refundText, discountText,
            grandTotalText, pointUsedText, pointBalanceText;
    private LinearLayout refundLayout;

    /**
     * Kept in a field so the button listener, which is created before the dialog is assigned, can
     * still dismiss it.
     */
    Dialog dialog;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        cart = (ShoppingCartMode) getIntent().getSerializableExtra("intent_shoppingcart");

    }

    @Override
    public void initUi() {
        initTitle("订单详情", true);

        // Inflated without a parent, so header and footer stay standalone until they are added to
        // the list.
        headerView = LayoutInflater.from(context).inflate(R.layout.header_order_address, null);
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_order, null);

        // bindViews searches inside headerView and footerView, so it must follow the two
        // inflations and precede the show methods that write into the bound views.
        bindViews();

        showAddressInfo();
        showPriceInfo();

        // Header and footer are added before setAdapter, which older Android versions require for
        // ListView.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        adapter = new OrderAdapter(context, cart.items);
        listView.setAdapter(adapter);

        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingAnim();
                createOrder();
            }
        });


    }




    /**
     * Builds a one-button dialog carrying the order id. The button dismisses it and finishes the
     * activity.
     */
    private void showOrderCreatedDialog(String orderId) {

        dialog = DialogHelper.getSureDialogWithOneButton(context, "提示", "您的订单已生成，订单号" +
                orderId, "确定", new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                finish();

            }
        });

        dialog.show();

        // The dismiss listener also finishes the page when the dialog closes by any route other
        // than the button.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    /**
     * Derives two values from the cart. The point balance shown is point_balance minus point_used,
     * so 500 and 120 shows 380. The discount is subtotal minus grand_total, so 100 and 85 shows
     * ￥15. The refund row is hidden unconditionally on this page.
     */
    private void showPriceInfo() {

        subtotalText.setText("￥" + cart.subtotal);
        grandTotalText.setText("￥" + cart.grand_total);
        pointUsedText.setText("" + cart.point_used);
        pointBalanceText.setText("" + (cart.point_balance - cart.point_used));

        refundLayout.setVisibility(View.GONE);
        discountText.setText("￥" + (cart.subtotal - cart.grand_total));

    }

    /**
     * The empty-string prefix turns a null field into the text "null" instead of throwing, but a
     * null shipping_address itself still throws. The submit label embeds the grand total formatted
     * by ST.formatMoney.
     */
    private void showAddressInfo() {
        address = cart.shipping_address;
        nameText.setText("" + address.name);
        mobileText.setText("" + address.mobile);
        addressText.setText("" + address.address);

        paymentText.setText("" +cart.payment_method);
        submitButton.setText("下订单(" + ST.formatMoney(cart.grand_total) + ")");

    }

    public void bindViews() {

        nameText = (TextView) headerView.findViewById(R.id.name_text);
        mobileText = (TextView) headerView.findViewById(R.id.mobile_text);
        addressText = (TextView) headerView.findViewById(R.id.address_text);
        paymentText = (TextView) headerView.findViewById(R.id.payment_text);

        subtotalText = (TextView) footerView.findViewById(R.id.subtotal_text);
        refundText = (TextView) footerView.findViewById(R.id.refund_text);
        refundLayout = (LinearLayout) footerView.findViewById(R.id.refund_layout);
        discountText = (TextView) footerView.findViewById(R.id.discount_text);
        grandTotalText = (TextView) footerView.findViewById(R.id.grand_total_text);
        pointUsedText = (TextView) footerView.findViewById(R.id.point_used_text);
        pointBalanceText = (TextView) footerView.findViewById(R.id.point_amount_text);
    }

    @Override
    public void loadNetData() {

    }

    @Override
    public void networkConnectChange(boolean isConnect) {

        // On reconnect, loadNetData is called, which is empty here, so only the network status
        // indicator changes.
        if (!isConnect) {
            showNetworkStatus();
        } else {
            cancelNetworkStatus();
            loadNetData();
        }
    }

    @Override
    public void setUi() {

    }


    /**
     * The checkout request carries no cart argument from this page. Every callback path hides the
     * loading animation that the submit click started.
     */
    final void createOrder() {

        OrderHttpHelper.checkout(new HttpRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                dissmissLoading();
                // The stored cart is cleared before the dialog appears, so it is emptied even if
                // the user never reads the order id.
                CommonData.clearShoppingCart(context);
                order = (OrderMode) obj;

                showOrderCreatedDialog(order.order_id);
            }

            @Override
            public void onError(String msg) {
                dissmissLoading();
                showToast(msg);
            }

            @Override
            public void onEmpty(String msg) {
                // An empty response only hides the loading animation, with no message and no
                // dialog.
                dissmissLoading();
            }
        });

    }
}
