/*
 * Loads one order from the server by the integer id in the intent and shows its status, address,
 * items and totals, with buttons to cancel it or add its items back to the cart. initUi registers
 * the activity by name, inflates a header and a footer, injects the footer's annotated views,
 * binds the header views by hand and starts loadNetData. When the order arrives, setUi fills the
 * header, the list and the footer. Cancel and reorder each ask for confirmation in a dialog before
 * calling the server. After a successful reorder the user can open the main tab, after which this
 * page and the order list are finished by name.
 */
package com.evtatix.qslb.ui.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.evtatix.qslb.R;
import com.evtatix.qslb.app.MyActivityManager;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.OrderHttpHelper;
import com.evtatix.qslb.mode.AddressMode;
import com.evtatix.qslb.mode.cart.ShoppingCartMode;
import com.evtatix.qslb.ui.activity.maintab.NewMainTabActivity;
import com.evtatix.qslb.ui.adapter.OrderAdapter;
import com.evtatix.qslb.ui.base.BaseFragmentActivity;
import com.evtatix.qslb.utils.DialogHelper;
import com.evtatix.qslb.utils.ST;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Order details page: loads an order by id and allows cancelling or reordering it.
 */
@ContentView(R.layout.activity_order_status_details)
public class OrderDetailsActivity_v2 extends BaseFragmentActivity {

    /**
     * Like the other header views, this is looked up in bindViews because it lives in the
     * separately inflated header.
     */
    TextView statusText;
    /**
     * This and the other price views marked for injection are filled by the inject call on
     * footerView in initUi.
     */
    @ViewInject(R.id.subtotal_text)
    private TextView subtotalText;
    @ViewInject(R.id.refund_text)
    private TextView refundedText;
    @ViewInject(R.id.refund_layout)
    private LinearLayout refundLayout;
    @ViewInject(R.id.discount_text)
    private TextView discountText;
    @ViewInject(R.id.grand_total_text)
    private TextView grandTotalText;
    @ViewInject(R.id.point_used_text)
    private TextView pointUsedText;
    @ViewInject(R.id.point_amount_text)
    private TextView pointAmountText;
    @ViewInject(R.id.points_layout)
    private LinearLayout pointsLayout;
    @ViewInject(R.id.delete_btn)
    TextView cancelButton;
    @ViewInject(R.id.re_order_btn)
    TextView reorderButton;
    private TextView createdAtText;

    /**
     * Falls back to 0 when the intent has no "id" extra, and that value is sent to getOrder
     * unchanged.
     */
    int orderId;

    /**
     * Order returned by getOrder, typed as the cart model. It stays null until the first
     * successful load, and cancel and reorder read its id.
     */
    ShoppingCartMode order;
    AddressMode address;

    /**
     * Kept in fields so each dialog's own button listeners can dismiss it.
     */
    Dialog cancelDialog, reorderDialog, addToCartDialog;
    OrderAdapter adapter;
    View headerView, footerView;
    @ViewInject(R.id.listview)
    private ListView listView;
    @ViewInject(R.id.total_text)
    private TextView totalText;

    @ViewInject(R.id.submit_layout)
    private RelativeLayout submitLayout;
    private LinearLayout statusLayout;
    private TextView nameText, mobileText, addressText, paymentText;
    private LinearLayout headerRefundLayout;
    private TextView incrementIdText;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        orderId = getIntent().getIntExtra("id", 0);

    }

    @Override
    public void initUi() {
    	// Registered under this name so the reorder flow can later finish this page through
    	// MyActivityManager.
    	MyActivityManager.addActivity("OrderDetailsActivity_v2", this);
        initTitle("订单详情", true);

        headerView = LayoutInflater.from(context).inflate(R.layout.header_order_address, null);
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_order, null);
        // Injects the annotated fields that live in the footer, which is not part of the content
        // layout.
        x.view().inject(this, footerView);

        bindViews();

        showLoadingAnim();
        loadNetData();

        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        // The bottom-bar total is hidden, although showOrderInfo still writes its text.
        totalText.setVisibility(View.GONE);

    }



    /**
     * Each optional row shows only when its amount is above zero, but the amounts are written
     * either way. For example, point_used 0 with refunded_amount 12 hides the points row and shows
     * the refund row with ￥12.
     */
    private void showPriceInfo() {
        subtotalText.setText("￥" + order.subtotal);
        grandTotalText.setText("￥" + order.grand_total);
        pointUsedText.setText("" + order.point_used);
        pointAmountText.setText("" + order.point_amount);

        if (order.point_used > 0) pointsLayout.setVisibility(View.VISIBLE);
        else pointsLayout.setVisibility(View.GONE);

        if (order.refunded_amount > 0) refundLayout.setVisibility(View.VISIBLE);
        else refundLayout.setVisibility(View.GONE);

        refundedText.setText("￥" + order.refunded_amount);
        discountText.setText("￥" + order.discount_amount);

    }

    /**
     * Fills the header, sets a fresh adapter and wires both buttons. Status codes outside the five
     * listed fall through the switch without setting a label.
     */
    private void showOrderInfo() {
        incrementIdText.setText("" + order.increment_id);
        switch (order.status_code) {
            case "pending":
                statusText.setText(getResString(R.string.status_pending));
                break;
            case "processing":
                statusText.setText(getResString(R.string.status_processing));
                break;
            case "canceled":
                statusText.setText(getResString(R.string.status_canceled));
                break;
            case "closed":
                statusText.setText(getResString(R.string.status_closed));
                break;
            case "complete":
                statusText.setText(getResString(R.string.status_complete));
                break;
			default:
				break;
        }

        // the status text sent by the server replaces the label chosen above
        statusText.setText("" + order.status);
        createdAtText.setText("" + order.created_at);

        // Address fields are concatenated onto an empty string, so null fields show as "null",
        // while a null shipping_address throws here.
        address = order.shipping_address;
        nameText.setText("" + address.name);
        mobileText.setText("" + address.mobile);
        addressText.setText("" + address.address);
        paymentText.setText("" + order.payment_method);

        adapter = new OrderAdapter(context, order.items);
        listView.setAdapter(adapter);
        totalText.setText("总价：" + ST.formatMoney(order.grand_total));

        // can_cancel 1 shows and wires the cancel button. The value 2 leaves the button as the
        // layout or an earlier pass left it, and any other value, such as 0, hides it.
        if (order.can_cancel == 1) {

            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText("取消订单");
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The second listener confirms and calls cancelOrder. The first only closes
                    // the dialog.
                    cancelDialog = DialogHelper.getSureDialog(context, "",
                            "你确定要取消当前订单吗？", "我再看看", "取消订单",
                            new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            cancelDialog.dismiss();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {

                            cancelDialog.dismiss();
                            cancelOrder();
                        }
                    });

                    cancelDialog.show();
                }
            });

        }

        else if (order.can_cancel != 2) {
            cancelButton.setVisibility(View.GONE);
        }

        // These views become visible only once an order has loaded. Reorder is offered for every
        // status.
        statusLayout.setVisibility(View.VISIBLE);
        submitLayout.setVisibility(View.VISIBLE);
        reorderButton.setVisibility(View.VISIBLE);

        reorderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reorderDialog = DialogHelper.getSureDialog(context, "",
                        "重新购买订单内的全部商品吗？", "暂时不要", "确定购买", new
                                OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        reorderDialog.dismiss();
                                    }
                                }, new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                reorderDialog.dismiss();
                                reorder();
                            }
                        });

                reorderDialog.show();



            }
        });


    }



	/**
	 * Must run after headerView is inflated and before setUi, since showOrderInfo writes into
	 * every view bound here.
	 */
	public void bindViews() {
        incrementIdText = (TextView) headerView.findViewById(R.id.unique_id_text);
        statusText = (TextView) headerView.findViewById(R.id.status_text);
        createdAtText = (TextView) headerView.findViewById(R.id.created_at_text);

        statusLayout = (LinearLayout) headerView.findViewById(R.id.status_layout);
        nameText = (TextView) headerView.findViewById(R.id.name_text);
        mobileText = (TextView) headerView.findViewById(R.id.mobile_text);
        addressText = (TextView) headerView.findViewById(R.id.address_text);
        paymentText = (TextView) headerView.findViewById(R.id.payment_text);

        headerRefundLayout = (LinearLayout) headerView.findViewById(R.id.header_refund_layout);

    }

    /**
     * On success the page updates locally instead of reloading: the status label becomes the
     * canceled string and the cancel button is hidden. The returned object is shown as a toast
     * through string concatenation. An error shows its message, and an empty result only hides the
     * loading animation.
     */
    final void cancelOrder() {

        showLoadingAnim();

        OrderHttpHelper.cancelOrder(order.id, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                dissmissLoading();
                statusText.setText(getResString(R.string.status_canceled));
                cancelButton.setVisibility(View.GONE);
                showToast("" + obj);
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
                dissmissLoading();
            }

            @Override
            public void onEmpty(String msg) {
                dissmissLoading();
            }
        });

    }

    /**
     * Also called on reconnect. Each success replaces order and re-runs setUi, which builds a new
     * adapter and new click listeners. Error and empty results both hide the loading animation and
     * show the message.
     */
    @Override
    public void loadNetData() {

        OrderHttpHelper.getOrder(orderId, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object obj) {

                dissmissLoading();
                order = (ShoppingCartMode) obj;
                setUi();
            }

            @Override
            public void onError(String msg) {
                dissmissLoading();
                showToast(msg);
            }

            @Override
            public void onEmpty(String msg) {
                dissmissLoading();
                showToast(msg);
            }
        });

    }

    @Override
    public void networkConnectChange(boolean isConnect) {

        // Reconnecting fetches the order again, so the page fills in once the network returns
        // after a failed first load.
        if (!isConnect) {
            showNetworkStatus();
        } else {
            cancelNetworkStatus();
            loadNetData();
        }
    }

    /**
     * Requires order to be non-null. The header, list and buttons are filled before the price
     * footer.
     */
    @Override
    public void setUi() {

        showOrderInfo();
        showPriceInfo();
    }


    /**
     * Asks the server to add this order's items to the cart by order id. On success a toast and a
     * two-button dialog both confirm it. The second button opens the main tab and then closes the
     * pages registered by name.
     */
    final void reorder() {
        showLoadingAnim();
        OrderHttpHelper.addToCart(order.id, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                dissmissLoading();

                showToast("加入购物车成功");
                addToCartDialog = DialogHelper.getSureDialog(context, "", "加入购物车成功",
                        "继续购物", "查看购物车", new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                addToCartDialog.dismiss();
                            }
                        }, new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                addToCartDialog.dismiss();
                                Intent intent = new Intent(OrderDetailsActivity_v2.this, NewMainTabActivity.class);
                                // The "from" extra tags NewMainTabActivity with the screen that
                                // launched it.
                                intent.putExtra("from", "OrderDetailsActivity_v2");
                                startActivity(intent);

                                // close the order list and this page once the main tab is shown
                                new Handler().postDelayed(new Runnable() {
									
									@Override
									public void run() {
										// This runs 500 ms after the main tab is started. It
										// finishes whichever activities are registered under these
										// two names, including this page through the name added in
										// initUi.
										MyActivityManager.finishActivity("MyStatusOrderActivity");
		                                MyActivityManager.finishActivity("OrderDetailsActivity_v2");
									}
								}, 500);
                            }
                        });

                addToCartDialog.show();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
                dissmissLoading();
            }

            @Override
            public void onEmpty(String msg) {
                showToast(msg);
                dissmissLoading();
            }
        });

    }
}
