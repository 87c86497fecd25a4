/*
 * Checks the app's start path. The launcher activity either opens the log-in screen or, with a
 * saved user name and password, logs in and opens the four-tab main screen. The first test starts
 * from the package's launch intent and advances the main looper past the splash delay. The second
 * stores credentials in shared preferences before each start and waits for the launch screen to
 * finish before reading the screen it asked for. It then checks that a cart call updates the cart
 * tab's badge and that the first back press only warns.
 */
package com.evtatix.qslb.ui.activity.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.ShopTestCase;
import com.evtatix.qslb.app.MyApplication;
import com.evtatix.qslb.common.HttpConst;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.ShoppingCartHttphelper;
import com.evtatix.qslb.ui.activity.maintab.NewMainTabActivity;
import com.evtatix.qslb.ui.fragment.category.NewCategoryFragment;
import com.evtatix.qslb.ui.fragment.home.NewHomeFragment;
import com.evtatix.qslb.ui.fragment.profile.ProfileFragment;
import com.evtatix.qslb.ui.fragment.shoppingcart.ShoppingCartFragment;
import com.evtatix.qslb.utils.SharedPreferencesTool;
import com.evtatix.qslb.view.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class StartTest extends ShopTestCase {

    @Test
    public void startWithoutSavedAccountOpensLogin() throws Exception {
        // the manifest's launcher, as the home screen starts it
        Context app = MyApplication.getContext();
        // The launch intent is resolved from the package manager, so the check fails if the
        // manifest's launcher is not LaunchActivity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LaunchActivity.class.getName(), launcher.getComponent().getClassName());
        LaunchActivity launch = start(LaunchActivity.class, launcher);
        assertNull(nextStarted(launch));   // the splash waits first
        // Robolectric's paused main looper runs delayed posts only when time is advanced. After
        // two seconds, nextStarted returns the log-in intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = nextStarted(launch);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
        LoginActivity login = start(LoginActivity.class, next);
        // This only prints a summary line with the server address and the log-in title; nothing in
        // it is asserted.
        System.out.println("Started " + launch.getClass().getSimpleName() + " (server " + HttpConst.host + ":"
                + HttpConst.port + "), 2 s later it opened " + login.getClass().getName() + ": title bar \""
                + ((TextView) login.findViewById(R.id.tv_title)).getText() + "\"");
    }

    @Test
    public void startWithSavedAccountLogsInAndOpensMainTabs() throws Exception {
        // The account is registered with 123456, but the saved password is 111111, so the first
        // start must fall back to the log-in screen.
        register("zhang", "13800000001", "123456");
        SharedPreferencesTool.putString(MyApplication.getContext(), "share_user_name", "zhang");
        SharedPreferencesTool.putString(MyApplication.getContext(), "share_pass_word", "111111");
        LaunchActivity launch = start(LaunchActivity.class, intent(LaunchActivity.class));
        waitFor(launch::isFinishing);   // a saved password the server refuses: log-in screen
        assertEquals(LoginActivity.class.getName(), nextStarted(launch).getComponent().getClassName());

        // With the correct saved password, the second start logs in and goes to the main tabs.
        SharedPreferencesTool.putString(MyApplication.getContext(), "share_pass_word", "123456");
        launch = start(LaunchActivity.class, intent(LaunchActivity.class));
        waitFor(launch::isFinishing);
        Intent next = nextStarted(launch);
        assertEquals(NewMainTabActivity.class.getName(), next.getComponent().getClassName());
        // A successful automatic log-in leaves a non-empty access token in MyApplication.
        assertNotEquals("", MyApplication.getAccessToken());
        NewMainTabActivity main = start(NewMainTabActivity.class, next);
        PagerAdapter tabsAdapter = ((ViewPager) main.findViewById(R.id.vpager)).getAdapter();
        List<Class<?>> tabs = new ArrayList<>();
        for (int i = 0; i < tabsAdapter.getCount(); i++) {
            // Each fragment getItem returns must already be added. That holds only if the adapter
            // hands back its existing tabs rather than new instances.
            Fragment tab = ((FragmentStatePagerAdapter) tabsAdapter).getItem(i);
            assertTrue(tab.isAdded());
            tabs.add(tab.getClass());
        }
        assertEquals(List.of(NewHomeFragment.class, NewCategoryFragment.class, ShoppingCartFragment.class,
                ProfileFragment.class), tabs);

        // the cart tab's badge follows the cart count the app's cart calls report
        boolean[] added = new boolean[1];
        // Product 1 with quantity 3 is added through the app's own cart helper, not the test
        // server, so the app's badge path runs.
        ShoppingCartHttphelper.addToCart(1, 3, "", new HttpRequestCallback() {
            public void onSuccess(Object obj) { added[0] = true; }
            public void onError(String msg) { }
            public void onEmpty(String msg) { }
        });
        waitFor(() -> added[0]);
        TextView badge = cartBadge(main);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge counts cart lines, not units: one line of three units shows 1.
        assertEquals("1", badge.getText().toString());
        // A count of zero hides the badge.
        MyApplication.getInstance().updateCartBadge(0);
        assertEquals(View.GONE, badge.getVisibility());

        // back once only warns; the second press quits through System.exit, which would end the test JVM
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first press is consumed, returning true, and leaves the screen running.
        assertFalse(main.isFinishing());
    }
}
