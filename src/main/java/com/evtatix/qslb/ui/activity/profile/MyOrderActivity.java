/*
 * Lists the user's orders. getOrderList replaces the orders list, and setUi builds a fresh
 * MyOrderAdapter and an item click listener that opens OrderDetailsActivity_v2 with the tapped
 * order's id. Loading runs from initUi, from onResume and after a network reconnect, so the list
 * is refetched each time the screen returns to the foreground.
 */
package com.evtatix.qslb.ui.activity.profile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.OrderHttpHelper;
import com.evtatix.qslb.mode.order.OrderListItemMode;
import com.evtatix.qslb.ui.activity.order.OrderDetailsActivity_v2;
import com.evtatix.qslb.ui.adapter.MyOrderAdapter;
import com.evtatix.qslb.ui.base.BaseFragmentActivity;
import com.evtatix.qslb.utils.LogHelper;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_order)
public class MyOrderActivity extends BaseFragmentActivity {
    @ViewInject(R.id.orderListView)
    private ListView orderListView;

    private MyOrderAdapter orderAdapter;
    /**
     * Starts empty and is replaced as a whole by each successful fetch; the adapter is built from
     * whichever list is current.
     */
    ArrayList<OrderListItemMode> orders = new ArrayList<>();

    @Override
    public void initUi() {
        initTitle("我的订单", true);
        showLoadingAnim();
        loadNetData();
    }

    @Override
    public void loadNetData() {
        // No loading animation starts here. initUi and onResume show it before calling this, but a
        // network reconnect does not.
        OrderHttpHelper.getOrderList(new HttpRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                dissmissLoading();
                // Unchecked cast of the success object to the order list type.
                orders = (ArrayList<OrderListItemMode>) obj;
                setUi();
            }

            @Override
            public void onError(String errorMsg) {
                dissmissLoading();
            }

            @Override
            public void onEmpty(String msg) {
                dissmissLoading();
            }
        });
    }

    @Override
    public void networkConnectChange(boolean isConnect) {
        if (!isConnect) {
            showNetworkStatus();
        } else {
            cancelNetworkStatus();
            loadNetData();
        }
    }

    @Override
    public void setUi() {
        LogHelper.info("" + orders.size());
        // A new adapter is built on every successful load instead of updating the old one.
        orderAdapter = new MyOrderAdapter(context, orders);
        orderListView.setAdapter(orderAdapter);

        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps outside the list. With 3 orders, positions 0 to 2 pass and position
                // 3 does not.
                if (orders != null && position <= orders.size() - 1) {
                    Intent intent = new Intent(context, OrderDetailsActivity_v2.class);
                    intent.putExtra("id", orders.get(position).id);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reloads every time the activity comes back to the foreground, for example after returning
     * from the order details screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        showLoadingAnim();
        loadNetData();
    }
}
