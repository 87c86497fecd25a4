/*
 * Shows the orders of one status in a list and opens an order's details when one is tapped. The
 * status string from the launching intent sets both the title and the request. Each successful
 * response replaces orderItems and rebuilds the adapter through setUi. The list is fetched again
 * on every resume and whenever the network reconnects.
 */
package com.evtatix.qslb.ui.activity.profile;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.app.MyActivityManager;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.OrderHttpHelper;
import com.evtatix.qslb.mode.order.OrderListItemMode;
import com.evtatix.qslb.ui.activity.order.OrderDetailsActivity_v2;
import com.evtatix.qslb.ui.adapter.MyOrderAdapter;
import com.evtatix.qslb.ui.base.BaseFragmentActivity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_status_order)
public class MyStatusOrderActivity extends BaseFragmentActivity {

    @ViewInject(R.id.orderListView)
    private ListView orderListView;

    private String orderStatus;

    private MyOrderAdapter orderAdapter;

    /**
     * Starts empty and is replaced by the list each successful request returns. The click listener
     * reads this field at tap time, so it indexes the list that setUi last showed.
     */
    ArrayList<OrderListItemMode> orderItems = new ArrayList<>();

    @Override protected void getIntentData() {
        super.getIntentData();
        // Null when the extra is absent. The string is passed unchanged to the request and
        // compared against the four status values in initUi.
        orderStatus = this.getIntent().getStringExtra("intent_order_status");
    }

    @Override public void initUi() {
        MyActivityManager.addActivity("MyStatusOrderActivity", this);
        // Only four status values set a title. Any other value, including null, leaves the title
        // unset but still loads data.
        if (TextUtils.equals(orderStatus, "pending")) {
            initTitle("待处理订单", true);
        } else if (TextUtils.equals(orderStatus, "processing")) {
            initTitle("处理中订单", true);
        } else if (TextUtils.equals(orderStatus, "delivering")) {
            initTitle("配送中订单", true);
        } else if (TextUtils.equals(orderStatus, "refund")) {
            initTitle("退换货订单", true);
        }
        showLoadingAnim();
        loadNetData();
    }

    @Override public void loadNetData() {
        OrderHttpHelper.getOrderListByStatus(orderStatus, new HttpRequestCallback() {

            @Override public void onSuccess(Object object) {
                dissmissLoading();
                // The result is cast to a list of orders, so the helper must deliver an ArrayList
                // for this callback.
                orderItems = (ArrayList<OrderListItemMode>) object;
                setUi();
            }

            // Errors and empty results only hide the loading indicator, so whatever list was shown
            // before stays on screen.
            @Override public void onError(String errorString) {
                dissmissLoading();
            }

            @Override public void onEmpty(String emptyString) {
                dissmissLoading();
            }
        });
    }

    @Override public void networkConnectChange(boolean isConnected) {
        if (!isConnected) {
            showNetworkStatus();
        } else {
            cancelNetworkStatus();
            // Reconnecting fetches again, so the list catches up after a period offline.
            loadNetData();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the list after returning from an order's details.
        showLoadingAnim();
        loadNetData();
    }

    @Override public void setUi() {
        orderAdapter = new MyOrderAdapter(context, orderItems);
        orderListView.setAdapter(orderAdapter);
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a tap whose position lies beyond the current list. For example, with 3
                // items only positions 0 to 2 open details.
                if (orderItems != null && position <= orderItems.size() - 1) {
                    Intent intent = new Intent(context, OrderDetailsActivity_v2.class);
                    intent.putExtra("id", orderItems.get(position).id);
                    startActivity(intent);
                }
            }
        });
    }

}
