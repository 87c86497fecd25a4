/*
 * Robolectric tests that drive the shopping cart tab of the main screen against a test server.
 * Each test logs in as USER and fills the cart through the app's HTTP helper. It then opens the
 * main activity on the cart tab, clicks rows, dialogs and buttons, and polls with waitFor until
 * the server's cart or the fragment's views catch up. A network failure is simulated by setting
 * HttpConst.port to 1, and the real port is put back before a reload that must succeed. The
 * helpers share the mainController, main and cart fields, so openCart must run before rows, pager
 * or any access to the fragment.
 */
package com.evtatix.qslb.ui.fragment.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.ShopTestCase;
import com.evtatix.qslb.common.HttpConst;
import com.evtatix.qslb.http.httphelper.ShoppingCartHttphelper;
import com.evtatix.qslb.server.ShopServer;
import com.evtatix.qslb.ui.activity.maintab.NewMainTabActivity;
import com.evtatix.qslb.ui.activity.order.OrderDetailsActivity;
import com.evtatix.qslb.ui.activity.zxing.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class ShoppingCartTest extends ShopTestCase {

    /**
     * Account name used for every login in this class and as the key for the server's cart and
     * order lookups.
     */
    static final String USER = "wang";

    /**
     * Set by openCart and read by the helpers; the recreate test reassigns main and cart because
     * the old references belong to the activity that recreate replaced.
     */
    ActivityController<NewMainTabActivity> mainController;
    NewMainTabActivity main;
    ShoppingCartFragment cart;

    @Test
    public void cartListsWhatWasAddedWithServerTotals() throws Exception {
        // Two lines: product 1 × 2 and product 2 × 1. The asserted subtotal of 96.00 for quantity
        // 2 gives product 1 a unit price of 48, and 146 − 96 leaves 50 for product 2.
        loginWith(1, 2, 2, 1);
        openCart();
        assertEquals(2, rows().size());
        assertEquals("可口可乐 330ml×24听", text(rows().get(0), R.id.tv_cart_goods_name));
        assertEquals("2", text(rows().get(0), R.id.et_cart_qty));
        assertEquals("小计：¥96.00", text(rows().get(0), R.id.tv_cart_subtotal));
        assertEquals("¥146.00", cart.totalPriceText.getText().toString()); // 2 × 48 + 50
        // The count is of lines, not pieces: quantities 2 and 1 give (2), not (3).
        assertEquals("(2)", cart.itemCountText.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading spinner is gone
    }

    @Test
    public void failedLoadShowsErrorViewAndReloadBringsTheCartBack() throws Exception {
        loginWith(1, 1);
        openCart();
        // Saved so the reload further down can reach the server again.
        int port = HttpConst.port;
        HttpConst.port = 1; // nothing listens there
        // Pausing and resuming makes the fragment load the cart again, and that load now fails
        // against port 1.
        mainController.pause().resume();
        // The view with id t7 is what the fragment shows after a failed load; it is captured once
        // and polled in both waits.
        View errorView = cart.getView().findViewById(R.id.t7);
        waitFor(() -> errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cart.recyclerView.getVisibility());
        HttpConst.port = port;
        // Reloading after the port is restored brings the list back in place of the error view.
        cart.reloadButton.performClick();
        waitFor(() -> errorView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, cart.recyclerView.getVisibility());
        assertEquals(1, rows().size());
    }

    @Test
    public void changingQuantityUpdatesLineAndTotalOnServer() throws Exception {
        loginWith(1, 2);
        openCart();
        rows().get(0).findViewById(R.id.tv_cart_increase).performClick();
        // cartOf maps product id to quantity; one increase takes product 1 from 2 to 3.
        waitFor(() -> server.cartOf(USER).get(1) == 3);
        // 3 × 48 = 144, which is both the single line's subtotal and the cart total.
        waitFor(() -> "¥144.00".equals(cart.totalPriceText.getText().toString()));
        assertEquals("小计：¥144.00", text(rows().get(0), R.id.tv_cart_subtotal));

        // a typed quantity is sent when the field loses focus
        EditText qty = (EditText) rows().get(0).findViewById(R.id.et_cart_qty);
        qty.requestFocus();
        qty.setText("5");
        qty.clearFocus();
        // The typed 5 reaches the server only after focus leaves the field; 5 × 48 gives the
        // expected 240.00.
        waitFor(() -> server.cartOf(USER).get(1) == 5);
        waitFor(() -> "¥240.00".equals(cart.totalPriceText.getText().toString()));

        rows().get(0).findViewById(R.id.tv_cart_decrease).performClick();
        // One decrease from 5 leaves 4.
        waitFor(() -> server.cartOf(USER).get(1) == 4);
    }

    @Test
    public void deletingOneLineAndSelectedLinesRemovesThem() throws Exception {
        // Three lines, products 1, 2 and 3, one piece of each.
        loginWith(1, 1, 2, 1, 3, 1);
        openCart();
        rows().get(0).findViewById(R.id.tv_cart_delete).performClick();
        // Cancelling the confirm dialog must send nothing, so all three lines stay on the server.
        clickDialogButton("取消");
        assertEquals(3, server.cartOf(USER).size());
        rows().get(0).findViewById(R.id.tv_cart_delete).performClick();
        clickDialogButton("确定");
        // Confirming removes the first row, product 1, from both the server and the fragment's
        // list.
        waitFor(() -> !server.cartOf(USER).containsKey(1) && cart.goodsList.size() == 2);

        // edit mode: select a line, delete it after confirming
        cart.editToggleText.performClick();
        assertEquals(View.VISIBLE, cart.batchEditLayout.getVisibility());
        // With nothing selected in edit mode, the delete button starts disabled.
        assertFalse(cart.deleteButton.isEnabled());
        rows().get(0).findViewById(R.id.cb_cart_choose).performClick();
        assertEquals("删除选中(1)", cart.deleteButton.getText().toString());
        cart.deleteButton.performClick();
        clickDialogButton("确定");
        waitFor(() -> cart.goodsList.size() == 1);
        // The selected first row was now product 2, so only product 3 is left on the server.
        assertEquals(List.of(3), List.copyOf(server.cartOf(USER).keySet()));

        // select all, delete all: the empty view offers to go shopping in the category tab
        cart.editToggleText.performClick();
        // Entering edit mode again and ticking select all changes the button label from the
        // counted form to 全部删除.
        cart.selectAllCheckBox.performClick();
        assertEquals("全部删除", cart.deleteButton.getText().toString());
        cart.deleteButton.performClick();
        clickDialogButton("确定");
        // t1 is the empty-cart view, shown once the last line is gone.
        waitFor(() -> cart.getView().findViewById(R.id.t1).getVisibility() == View.VISIBLE);
        assertTrue(server.cartOf(USER).isEmpty());
        assertFalse(cart.deleteButton.isEnabled()); // no deleted line stays selected
        cart.goShoppingButton.performClick();
        // Index 1 of the main pager; openCart put the cart on index 2.
        assertEquals(1, pager().getCurrentItem());
    }

    @Test
    public void failedCheckoutAndDeletesEndTheirLoadingAndReloadTheCart() throws Exception {
        loginWith(1, 1, 2, 1);
        openCart();
        View errorView = cart.getView().findViewById(R.id.t7);
        int port = HttpConst.port;
        HttpConst.port = 1; // nothing listens there
        // Checkout fails against port 1. The latest dialog right after the click is taken as its
        // loading dialog, and the later waits reuse it.
        cart.checkoutLayout.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());

        cart.editToggleText.performClick();
        rows().get(0).findViewById(R.id.cb_cart_choose).performClick();
        cart.deleteButton.performClick();
        clickDialogButton("确定");
        // A failed batch delete ends in the error view with no loading dialog left showing.
        waitFor(() -> errorView.getVisibility() == View.VISIBLE && !loading.isShowing());

        HttpConst.port = port;
        cart.reloadButton.performClick();
        waitFor(() -> errorView.getVisibility() == View.GONE);
        // The port is broken again after the reload so the single-line delete from the row button
        // also fails.
        HttpConst.port = 1;
        rows().get(0).findViewById(R.id.tv_cart_delete).performClick();
        clickDialogButton("确定");
        waitFor(() -> errorView.getVisibility() == View.VISIBLE && !loading.isShowing());
        // Neither failed delete removed anything, so both lines remain on the server.
        assertEquals(2, server.cartOf(USER).size());
    }

    @Test
    public void typedCodeOnScanScreenAddsThatProduct() throws Exception {
        loginWith();
        openCart();
        assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.t1).getVisibility()); // empty cart
        // r1 opens the scanner for a result with request code 1, which is checked below.
        cart.getView().findViewById(R.id.r1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        Intent scan = started.intent;
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());

        typeCode(scan, "6901000000002");
        // The code typed on the scanner must add product 2 to the server cart before the fragment
        // shows the new line.
        waitFor(() -> server.cartOf(USER).containsKey(2));
        waitFor(() -> cart.goodsList.size() == 1);
        assertEquals("雪碧 330ml×24听", text(rows().get(0), R.id.tv_cart_goods_name));
    }

    @Test
    public void scanAfterMainScreenIsRecreatedReloadsCartTab() throws Exception {
        loginWith();
        openCart();
        mainController.recreate(); // e.g. turned: the tabs come back from the saved state
        main = mainController.get();
        // The recreated activity has its own fragment instance, so the fragment is looked up again
        // before use.
        cart = cartFragment();
        cart.getView().findViewById(R.id.r1).performClick();
        // The result goes to the new activity; a cart line appearing shows that the restored cart
        // tab handles it.
        typeCode(shadowOf(main).getNextStartedActivityForResult().intent, "6901000000002");
        waitFor(() -> cart.goodsList.size() == 1);
    }

    @Test
    public void quantityOverStockShowsLineErrorAndBlocksCheckout() throws Exception {
        loginWith(4, 5); // 冰红茶, stock 5
        openCart();
        assertTrue(cart.checkoutLayout.isEnabled());
        // One increase takes the quantity to 6, one over the stock of 5.
        rows().get(0).findViewById(R.id.tv_cart_increase).performClick();
        waitFor(() -> server.cartOf(USER).get(4) == 6);
        // Checkout turns disabled only after the server's answer to the change comes back, which
        // is why the test waits.
        waitFor(() -> !cart.checkoutLayout.isEnabled());
        View error = rows().get(0).findViewById(R.id.tv_cart_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("库存不足，最多可购买5件", ((TextView) error).getText().toString());
        assertTrue(server.ordersOf(USER).isEmpty());
    }

    @Test
    public void checkoutShowsPreviewAndPlacingOrderEmptiesCart() throws Exception {
        loginWith(1, 2, 2, 1);
        openCart();
        TextView badge = cartBadge(main);
        // The badge counts lines the same way itemCountText does: two products give 2 even though
        // the cart holds three pieces.
        waitFor(() -> "2".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);
        cart.checkoutLayout.performClick();
        // The order screen is started asynchronously after checkout, so the test polls for it.
        Intent next = waitForStarted();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());

        OrderDetailsActivity order = start(OrderDetailsActivity.class, next);
        // 2 × 48 + 50 = 146. The submit label prints two decimals, while the grand-total view
        // prints the same number with one.
        assertEquals("下订单(¥146.00)", text(order, R.id.submit_text));
        assertEquals("￥146.0", text(order, R.id.grand_total_text));
        assertEquals("wang", text(order, R.id.name_text));
        assertEquals("货到付款", text(order, R.id.payment_text));
        ListView lines = (ListView) order.findViewById(R.id.listview);
        // Position 2 holds the second cart line, product 2, whose quantity was 1 at login.
        View line = lines.getAdapter().getView(2, null, lines); // after the address header
        assertEquals("雪碧 330ml×24听", text(line, R.id.tv_goods));
        assertEquals("数量：1", text(line, R.id.tv_qty));

        order.findViewById(R.id.submit_layout).performClick();
        waitFor(() -> server.ordersOf(USER).size() == 1);
        ShopServer.ShoppingCart placed = server.ordersOf(USER).get(0);
        // The server's grand total matches the preview, 146, within a tolerance of 0.001.
        assertEquals(146.0, placed.grand_total, 0.001);
        // Polls the latest dialog's view tree for the message that carries the order's
        // increment_id.
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "您的订单已生成，订单号" + placed.increment_id) != null);
        assertTrue(server.cartOf(USER).isEmpty());
        clickDialogButton("确定");
        // Confirming the success dialog finishes the order screen.
        assertTrue(order.isFinishing());

        // back on the cart tab: it reloads and is empty
        mainController.pause().resume();
        // Resuming reloads the cart, which is now empty, so t1 shows.
        waitFor(() -> cart.getView().findViewById(R.id.t1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, badge.getVisibility()); // the cart tab's badge is cleared with it
    }

    // ---------------------------------------------------------------- helpers

    /** Registers and logs in as the app does (LoginPresenter), then puts (product id, qty) pairs in the cart. */
    private void loginWith(int... goods) throws Exception {
        registerAndLogIn(USER, "13800000001");
        // Reads the arguments two at a time. An odd count makes goods[i + 1] throw
        // ArrayIndexOutOfBoundsException, and no arguments only log in.
        for (int i = 0; i < goods.length; i += 2) {
            // Copied into locals that never change so the lambda below can capture them.
            final int id = goods[i], qty = goods[i + 1];
            call(cb -> ShoppingCartHttphelper.addToCart(id, qty, "", cb));
        }
    }

    /** Starts the main screen and selects the cart tab; waits for the cart it loads then. */
    private void openCart() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the first cart
        // load starts here.
        mainController = Robolectric.buildActivity(NewMainTabActivity.class, intent(NewMainTabActivity.class)).setup();
        main = mainController.get();
        cart = cartFragment();
        waitFor(() -> cart.cartData != null); // loaded on resume
        // The first load's data object is kept so the wait below can tell, by reference, when the
        // load started by selecting tab 2 has replaced it. Without this check the tests could read
        // the data of the earlier load.
        final Object before = cart.cartData;
        pager().setCurrentItem(2);
        waitFor(() -> cart.cartData != before);
    }

    /** Types the code on the scanner screen that the intent opens and hands its result back to the main screen. */
    private void typeCode(Intent scan, String code) {
        MipcaActivityCapture capture = start(MipcaActivityCapture.class, scan);
        ((EditText) find(capture.getWindow().getDecorView(), EditText.class)).setText(code);
        clickText(capture.getWindow().getDecorView(), "确定");
        assertTrue(capture.isFinishing());
        // receiveResult looks up the request code by the intent the activity was started with, so
        // scan itself is passed back together with the scanner's result code and intent.
        shadowOf(main).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    private ViewPager pager() {
        return (ViewPager) main.findViewById(R.id.vpager);
    }

    private ShoppingCartFragment cartFragment() {
        // Returns the first ShoppingCartFragment the activity's fragment manager holds and fails
        // the test if there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingCartFragment) return (ShoppingCartFragment) f;
        }
        throw new AssertionError("no cart fragment");
    }

    /** The list's row views, laid out. */
    private List<View> rows() {
        // Lets 100 ms of main-looper work run first so posted adapter updates and layout reach the
        // views. Only the children currently attached to the list are returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup list = cart.recyclerView;
        List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private Intent waitForStarted() throws Exception {
        // A one-element array lets the lambda store the intent it found, because a lambda cannot
        // assign a local variable.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(main)) != null);
        return next[0];
    }

    private static void clickDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the most recent dialog is still showing, so a click never goes to a
        // dismissed one.
        assertTrue(dialog.isShowing());
        clickText(dialog.getWindow().getDecorView(), text);
    }

    private static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        v.performClick();
        // Runs the main-looper work the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        // Throws ClassCastException if the view with that id is not a TextView, and
        // NullPointerException if the row has no view with that id.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view showing the text (a String) or of the class (a Class). */
    private static View find(View v, Object what) {
        // Depth-first search in pre-order: a view is tested before its children, so the first
        // match in layout order wins. A Class matches by isInstance; anything else must equal a
        // TextView's text as a String.
        if (what instanceof Class ? ((Class<?>) what).isInstance(v)
                : v instanceof TextView && what.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), what);
                if (found != null) return found;
            }
        }
        // Null when no view in the tree matches.
        return null;
    }
}
