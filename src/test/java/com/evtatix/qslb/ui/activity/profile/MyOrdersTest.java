/*
 * Each test registers and logs in ACCOUNT and creates two pending orders through the app's own
 * cart and checkout helpers. It then walks from the profile tab or a status list to an order's
 * detail. Each screen is started from the intent the previous one asked for. Rows, headers and
 * footers are read by calling the adapters' getView directly. Orders, carts and statuses are
 * checked on the test server, and one test changes a status there. Dialog buttons are found by
 * their label through a walk of the dialog's view tree.
 */
package com.evtatix.qslb.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.ShopTestCase;
import com.evtatix.qslb.http.httphelper.OrderHttpHelper;
import com.evtatix.qslb.http.httphelper.ShoppingCartHttphelper;
import com.evtatix.qslb.server.ShopServer;
import com.evtatix.qslb.ui.activity.maintab.NewMainTabActivity;
import com.evtatix.qslb.ui.activity.order.OrderDetailsActivity_v2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

/** My orders: the order list, the list by status, an order's detail, cancelling and ordering again. */
public class MyOrdersTest extends ShopTestCase {

    /**
     * One account serves all tests, and the server's orders and carts are looked up by this name.
     */
    static final String ACCOUNT = "order13";

    @Test
    public void profileShowsBothOrdersNewestFirstAndPendingCount() throws Exception {
        loginAndPlaceTwoOrders();
        NewMainTabActivity main = start(NewMainTabActivity.class, intent(NewMainTabActivity.class));
        ((ViewPager) main.findViewById(R.id.vpager)).setCurrentItem(3);
        TextView pending = (TextView) main.findViewById(R.id.pending_count_text);
        // The pending count arrives after the tab shows, so it is awaited; both orders are still
        // pending at this point.
        waitFor(() -> "2".equals(pending.getText().toString()));
        assertEquals(View.VISIBLE, pending.getVisibility());

        main.findViewById(R.id.my_order_layout).performClick();
        Intent next = nextStarted(main);
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        MyOrderActivity orders = start(MyOrderActivity.class, next);
        ListView list = (ListView) orders.findViewById(R.id.orderListView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Rows are newest first, so the second order's number comes before the first's.
        assertEquals("100000002", text(row(list, 0), R.id.item_number));
        assertEquals("100000001", text(row(list, 1), R.id.item_number));
        assertEquals("待处理", text(row(list, 0), R.id.tv_status));

        // Row 1 is the older order, and its detail intent carries id 1.
        list.performItemClick(row(list, 1), 1, 1);
        Intent detail = nextStarted(orders);
        assertEquals(OrderDetailsActivity_v2.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the order id as an int extra. With the extra missing, getIntExtra
        // would return the default 0 and fail this check.
        assertEquals(1, detail.getIntExtra("id", 0));
    }

    @Test
    public void pendingListOpensDetailWithLinesAndTotals() throws Exception {
        loginAndPlaceTwoOrders();
        NewMainTabActivity main = start(NewMainTabActivity.class, intent(NewMainTabActivity.class));
        ((ViewPager) main.findViewById(R.id.vpager)).setCurrentItem(3);
        main.findViewById(R.id.pending_layout).performClick();
        Intent next = nextStarted(main);
        assertEquals(MyStatusOrderActivity.class.getName(), next.getComponent().getClassName());
        // The status list learns which orders to show from this string extra.
        assertEquals("pending", next.getStringExtra("intent_order_status"));

        OrderDetailsActivity_v2 detail = openDetail(start(MyStatusOrderActivity.class, next), 1);
        // Index 1 in the server's list and row 1 in the status list both mean the first order
        // placed (products 1 ×2 and 2 ×1), as the header's number and the two lines confirm.
        ShopServer.ShoppingCart order = server.ordersOf(ACCOUNT).get(1);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) detailList(detail).getAdapter();
        // Position 0 of the wrapping adapter is the order header.
        View header = adapter.getView(0, null, detailList(detail));
        assertEquals("100000001", text(header, R.id.unique_id_text));
        assertEquals("待处理", text(header, R.id.status_text));
        // The lines come from the wrapped adapter, so header and footer do not shift their
        // indices.
        ListAdapter lines = adapter.getWrappedAdapter();
        assertEquals(2, lines.getCount());
        assertEquals(order.items.get(0).name, text(lines.getView(0, null, null), R.id.tv_goods));
        assertTrue(order.items.get(0).name.startsWith("可口可乐"));
        assertEquals("数量：2", text(lines.getView(0, null, null), R.id.tv_qty));
        assertTrue(text(lines.getView(1, null, null), R.id.tv_goods).startsWith("雪碧"));
        // The last position of the wrapping adapter is the footer with the totals.
        View footer = adapter.getView(adapter.getCount() - 1, null, detailList(detail));
        // The totals show the server's numbers after the currency sign, with no other formatting.
        assertEquals("￥" + order.subtotal, text(footer, R.id.subtotal_text));
        assertEquals("￥" + order.grand_total, text(footer, R.id.grand_total_text));
        assertTrue(order.grand_total > 0);
    }

    @Test
    public void cancelTurnsOrderCanceledAndHidesButton() throws Exception {
        loginAndPlaceTwoOrders();
        // Row 0 of the pending list is the newer order, which the server lists at index 0.
        OrderDetailsActivity_v2 detail = openDetail(start(MyStatusOrderActivity.class, pendingIntent()), 0);
        View cancel = detail.findViewById(R.id.delete_btn);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        // The cancel button first asks for confirmation, and this labelled dialog button confirms
        // it.
        clickDialogButton("取消订单");
        // The button hides only after the server call returns, so its visibility is awaited.
        waitFor(() -> cancel.getVisibility() == View.GONE);
        assertEquals("canceled", server.ordersOf(ACCOUNT).get(0).status_code);
        // The header is inflated again to read the updated status.
        View header = ((HeaderViewListAdapter) detailList(detail).getAdapter()).getView(0, null, null);
        assertEquals("已取消", text(header, R.id.status_text));

        // an order the shop has moved on can't be canceled: no button
        server.setOrderStatus(1, "processing");
        Intent intent = intent(OrderDetailsActivity_v2.class).putExtra("id", 1);
        OrderDetailsActivity_v2 processing = start(OrderDetailsActivity_v2.class, intent);
        // The order-again button turning visible shows the detail has loaded. The cancel button
        // being GONE alone could also mean it had not loaded yet.
        waitFor(() -> processing.findViewById(R.id.re_order_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, processing.findViewById(R.id.delete_btn).getVisibility());
    }

    @Test
    public void orderAgainPutsLinesBackInCartAndOpensCartTab() throws Exception {
        loginAndPlaceTwoOrders();
        // The main screen is built first, so the intent the detail sends can be delivered to it
        // through newIntent.
        ActivityController<NewMainTabActivity> main =
                Robolectric.buildActivity(NewMainTabActivity.class, intent(NewMainTabActivity.class)).setup();
        MyStatusOrderActivity pendingList = start(MyStatusOrderActivity.class, pendingIntent());
        OrderDetailsActivity_v2 detail = openDetail(pendingList, 1);
        // The cart is empty after the two checkouts, so any lines after the tap come from ordering
        // again.
        assertTrue(server.cartOf(ACCOUNT).isEmpty());

        detail.findViewById(R.id.re_order_btn).performClick();
        // Confirming the reorder sends the order's lines back to the cart.
        clickDialogButton("确定购买");
        waitFor(() -> !server.cartOf(ACCOUNT).isEmpty());
        Map<Integer, Integer> cart = server.cartOf(ACCOUNT);
        // The first order's lines return unchanged: product 1 ×2 and product 2 ×1, and nothing
        // else.
        assertEquals(Integer.valueOf(2), cart.get(1));
        assertEquals(Integer.valueOf(1), cart.get(2));
        assertEquals(2, cart.size());

        // A second dialog then offers to open the cart.
        clickDialogButton("查看购物车");
        Intent next = nextStarted(detail);
        assertEquals(NewMainTabActivity.class.getName(), next.getComponent().getClassName());
        main.newIntent(next);
        assertEquals(2, ((ViewPager) main.get().findViewById(R.id.vpager)).getCurrentItem());
        // Advancing the looper half a second lets the posted work run; afterwards both the detail
        // and the status list are finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(detail.isFinishing());
        assertTrue(pendingList.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in through the app's helper and places two orders: 可口可乐x2 + 雪碧x1, then 冰红茶x3. */
    private void loginAndPlaceTwoOrders() throws Exception {
        // The steps run in this order. The first checkout takes products 1 and 2, and the second
        // takes only product 4, so the first order has two lines and the second has one.
        registerAndLogIn(ACCOUNT, "13800000013");
        call(cb -> ShoppingCartHttphelper.addToCart(1, 2, "", cb));
        call(cb -> ShoppingCartHttphelper.addToCart(2, 1, "", cb));
        call(cb -> OrderHttpHelper.checkout(cb));
        call(cb -> ShoppingCartHttphelper.addToCart(4, 3, "", cb));
        call(cb -> OrderHttpHelper.checkout(cb));
    }

    private static Intent pendingIntent() {
        // This is the same extra the profile tab's pending entry sends, so tests can open the list
        // without going through the tab.
        return intent(MyStatusOrderActivity.class).putExtra("intent_order_status", "pending");
    }

    /** Waits for the status list, taps the given row and starts the detail screen it asks for. */
    private static OrderDetailsActivity_v2 openDetail(MyStatusOrderActivity statusList, int position) throws Exception {
        ListView list = (ListView) statusList.findViewById(R.id.orderListView);
        // Both orders must be listed before a row is tapped, since positions 0 and 1 are used.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The position is passed as both the item position and its id.
        list.performItemClick(row(list, position), position, position);
        Intent next = nextStarted(statusList);
        assertEquals(OrderDetailsActivity_v2.class.getName(), next.getComponent().getClassName());
        OrderDetailsActivity_v2 detail = start(OrderDetailsActivity_v2.class, next);
        // The detail is ready once its list is wrapped with a header and footer and the wrapped
        // line adapter is set.
        waitFor(() -> detailList(detail).getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) detailList(detail).getAdapter()).getWrappedAdapter() != null);
        return detail;
    }

    private static ListView detailList(OrderDetailsActivity_v2 detail) {
        return (ListView) detail.findViewById(R.id.listview);
    }

    private static View row(ListView list, int position) {
        // Builds the row straight from the adapter instead of the laid-out children, so rows can
        // be read whether or not they are on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits for a dialog with a button of this text and clicks it. */
    private static void clickDialogButton(String label) throws Exception {
        // The dialog may come after a server call, so the wait covers both its showing and the
        // labelled button being present.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label) != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label).performClick();
        // Idling the looper runs what the click posted to the main thread before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String label) {
        // Searches depth-first for the first TextView (Buttons included) whose text equals the
        // label exactly. It returns null when none matches.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
