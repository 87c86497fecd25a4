/*
 * Exercises the profile tab of the main screen against the test server. Accounts are made with
 * register and logIn or registerAndLogIn, orders are placed through the app's own cart and
 * checkout helpers, then NewMainTabActivity is started and tab() turns its pager to the wanted
 * page and returns that page's fragment. Tests read the profile's text views, tap its rows, answer
 * the dialogs these open through clickInDialog, and check started intents, permission requests,
 * toasts, stored preferences and the category tab's presenter. Robolectric shadows provide the
 * phone permission, package-manager rationale and connectivity state.
 */
package com.evtatix.qslb.ui.fragment.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.ShopTestCase;
import com.evtatix.qslb.http.httphelper.OrderHttpHelper;
import com.evtatix.qslb.http.httphelper.ShoppingCartHttphelper;
import com.evtatix.qslb.ui.activity.maintab.NewMainTabActivity;
import com.evtatix.qslb.ui.activity.profile.AddressActivity;
import com.evtatix.qslb.ui.fragment.category.NewCategoryFragment;
import com.evtatix.qslb.utils.SharedPreferencesTool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The profile tab: store, user, points, order counts, sales rep and call, recently bought, network guard. */
public class ProfileTest extends ShopTestCase {

    /** Buys one case of 雪碧 (50.00) through the app's cart and checkout calls. */
    private static void order() throws Exception {
        // Adds product 2 with quantity 1 and then checks out, in that order, so checkout has a
        // cart line to buy.
        call(cb -> ShoppingCartHttphelper.addToCart(2, 1, "", cb));
        call(cb -> OrderHttpHelper.checkout(cb));
    }

    /**
     * Turns the pager to page, then returns the first fragment in the manager that is an instance
     * of cls; throws AssertionError when there is none.
     */
    private static <T extends Fragment> T tab(NewMainTabActivity main, int page, Class<T> cls) {
        ((ViewPager) main.findViewById(R.id.vpager)).setCurrentItem(page);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Fails with NullPointerException if id is absent under root, or ClassCastException if it is
     * not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first, in pre-order: returns the first TextView whose text equals text exactly, or
     * null when there is none.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the button with this text in the dialog. */
    public static void clickInDialog(Dialog dialog, String button) {
        // A missing button makes findText return null and this throws NullPointerException; the
        // click's boolean result is ignored.
        findText(dialog.getWindow().getDecorView(), button).performClick();
    }

    @Test
    public void profileShowsStorePointsOrderCountsAndCallsSalesRep() throws Exception {
        register("boss", "13800000001", "123456");
        // Waits until the login screen is finishing, which marks the login as done.
        waitFor(logIn("boss", "123456")::isFinishing);
        order();
        order();
        // Of the two orders, order 2 is set to delivering, so one order stays pending and one is
        // delivering.
        server.setOrderStatus(2, "delivering");
        NewMainTabActivity main = start(NewMainTabActivity.class, intent(NewMainTabActivity.class));
        ProfileFragment profile = tab(main, 3, ProfileFragment.class);
        View root = profile.getView();
        // Waits for the points from two 50.00 orders to read 100 and for the sales-rep data,
        // before reading the rest of the view.
        waitFor(() -> text(root, R.id.my_pionts_text).equals("100") && profile.supportMode != null);

        assertEquals("boss", text(root, R.id.username_text));
        assertEquals("店铺名：boss的店", text(root, R.id.store_name_text));
        assertEquals("1", text(root, R.id.pending_count_text));
        assertEquals("1", text(root, R.id.delivering_count_text));
        // No order is in the processing state, so its count view is hidden instead of showing 0.
        assertEquals(View.GONE, root.findViewById(R.id.processing_count_text).getVisibility());
        assertEquals("专属客户经理：王经理", text(root, R.id.sales_rep_text));
        assertEquals("020-00000001", text(root, R.id.phone_text));

        // Granting CALL_PHONE first lets the dialog's 拨打 button start an ACTION_CALL intent
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        root.findViewById(R.id.call_button).performClick();
        clickInDialog(ShadowDialog.getLatestDialog(), "拨打");
        Intent call = nextStarted(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:020-00000001", call.getDataString());

        root.findViewById(R.id.clear_cache_layout).performClick();
        // Tapping the clear-cache row reports completion with a toast.
        assertEquals("清除完毕", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callingSalesRepWithoutPhonePermissionAsksForIt() throws Exception {
        registerAndLogIn("boss", "13800000001");
        NewMainTabActivity main = start(NewMainTabActivity.class, intent(NewMainTabActivity.class));
        ProfileFragment profile = tab(main, 3, ProfileFragment.class);
        // The call button is tapped only after the sales-rep data has arrived.
        waitFor(() -> profile.supportMode != null);
        // With no CALL_PHONE grant, confirming the call must ask for that single permission with
        // request code 10000.
        profile.getView().findViewById(R.id.call_button).performClick();
        clickInDialog(ShadowDialog.getLatestDialog(), "拨打");
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        assertEquals(10000, asked.requestCode);

        // denied once: the next call explains why and asks again
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        profile.getView().findViewById(R.id.call_button).performClick();
        clickInDialog(ShadowDialog.getLatestDialog(), "拨打");
        assertEquals("拨打电话需要允许电话权限", ShadowToast.getTextOfLatestToast());
        // A different request object than the first one shows the permission was asked for again.
        assertNotSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void firstRunGuideShowsFourPagesOnce() throws Exception {
        register("boss", "13800000001", "123456");
        waitFor(logIn("boss", "123456")::isFinishing);
        NewMainTabActivity main = start(NewMainTabActivity.class, intent(NewMainTabActivity.class));
        ViewGroup frame = (ViewGroup) main.findViewById(R.id.tab_profile).getParent();
        View guide = null;
        for (int i = 0; i < frame.getChildCount(); i++) {
            View v = frame.getChildAt(i);
            // The guide is found as the ImageView built from profile_guide_1; if none is found,
            // guide stays null and the clicks below throw NullPointerException.
            if (v instanceof ImageView && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId()
                    == R.mipmap.profile_guide_1) guide = v;
        }
        // One tap per guide page; after the fourth the guide view is removed from its parent, so
        // indexOfChild gives -1.
        for (int page = 1; page <= 4; page++) guide.performClick();
        assertEquals(-1, frame.indexOfChild(guide));
        // The shown guide is remembered in SharedPreferences under share_profile_center_guide.
        assertTrue(SharedPreferencesTool.get(main, "share_profile_center_guide", false));

        // A second screen with the same child count as the first one after removal shows the guide
        // was not added again.
        NewMainTabActivity again = start(NewMainTabActivity.class, intent(NewMainTabActivity.class));
        assertEquals(frame.getChildCount(),
                ((ViewGroup) again.findViewById(R.id.tab_profile).getParent()).getChildCount());
    }

    @Test
    public void recentlyBoughtOpensCategoryTabOnCategory100() throws Exception {
        register("boss", "13800000001", "123456");
        waitFor(logIn("boss", "123456")::isFinishing);
        order();
        NewMainTabActivity main = start(NewMainTabActivity.class, intent(NewMainTabActivity.class));
        // The category fragment is fetched before switching to the profile page, so the test holds
        // it when the jump happens.
        NewCategoryFragment category = tab(main, 1, NewCategoryFragment.class);
        ProfileFragment profile = tab(main, 3, ProfileFragment.class);
        profile.getView().findViewById(R.id.recent_buy_layout).performClick();
        // The recently-bought row should move the pager to page 1 and list category 100 holding
        // just product 2, the one ordered.
        waitFor(() -> category.getPresenter().productList.size() == 1);

        assertEquals(1, ((ViewPager) main.findViewById(R.id.vpager)).getCurrentItem());
        assertEquals(100, category.getPresenter().selectedCategoryId);
        assertEquals(2, category.getPresenter().productList.get(0).id);
    }

    @Test
    public void lostNetworkReachesScreensAndProfileIgnoresTaps() throws Exception {
        register("boss", "13800000001", "123456");
        waitFor(logIn("boss", "123456")::isFinishing);
        NewMainTabActivity main = start(NewMainTabActivity.class, intent(NewMainTabActivity.class));
        ProfileFragment profile = tab(main, 3, ProfileFragment.class);
        AddressActivity address = start(AddressActivity.class, intent(AddressActivity.class));

        // No active network plus the connectivity broadcast simulates losing the connection;
        // idling the main looper delivers the broadcast.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // AddressActivity, a screen other than the main one, shows its network status view after
        // the broadcast.
        assertEquals(View.VISIBLE, address.findViewById(R.id.network_status).getVisibility());
        // Queued starts are cleared so a null from nextStarted proves the tap started nothing.
        shadowOf(main).clearNextStartedActivities();
        profile.getView().findViewById(R.id.account_manage_layout).performClick();
        assertNull(nextStarted(main));
    }
}
