package com.evtatix.qslb.ui.activity.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.ShopTestCase;
import com.evtatix.qslb.app.MyApplication;
import com.evtatix.qslb.ui.activity.maintab.NewMainTabActivity;
import com.evtatix.qslb.ui.activity.profile.AccountManageActivity;
import com.evtatix.qslb.utils.SharedPreferencesTool;
import com.evtatix.qslb.view.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Logging in through view.LoginActivity, and logging out from the profile tab. */
public class LoginTest extends ShopTestCase {
    /**
     * Reads a saved login preference, giving "" when the key is absent, so a never-written or
     * cleared value compares equal to "".
     */
    static String saved(String key) {
        return SharedPreferencesTool.getString(MyApplication.getContext(), key, "");
    }

    @Test
    public void loginSavesAccountAndOpensMainTabs() throws Exception {
        register("zhang", "13800000001", "123456");
        LoginActivity login = logIn("zhang", "123456");
        // The log-in reply is waited for, not asserted at once: the screen finishes only after the
        // server accepts the account.
        waitFor(login::isFinishing);
        Intent next = nextStarted(login);
        assertEquals(NewMainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("zhang", saved("share_user_name"));
        assertEquals("123456", saved("share_pass_word"));
        // the token goes with the main screen's next calls: the profile tab gets the shop's sales rep (login only)
        NewMainTabActivity main = start(NewMainTabActivity.class, next);
        TextView salesRep = main.findViewById(R.id.sales_rep_text);
        // Only the prefix is checked, since the rep's name after it comes from the server.
        waitFor(() -> salesRep.getText().toString().startsWith("专属客户经理："));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        register("zhang", "13800000001", "123456");
        LoginActivity login = logIn("zhang", "654321");
        waitFor(() -> superToasts().contains("用户名或密码错误"));
        assertFalse(login.isFinishing());
        assertNull(nextStarted(login));
        // A refused login must leave neither a saved password nor an access token behind.
        assertEquals("", saved("share_pass_word"));
        assertEquals("", MyApplication.getAccessToken());
    }

    @Test
    public void logoutReturnsToLoginAndNextStartDoesNotLogIn() throws Exception {
        register("zhang", "13800000001", "123456");
        LoginActivity login = logIn("zhang", "123456");
        waitFor(login::isFinishing);
        NewMainTabActivity main = start(NewMainTabActivity.class, nextStarted(login));
        main.findViewById(R.id.account_manage_layout).performClick();
        Intent manage = nextStarted(main);
        assertEquals(AccountManageActivity.class.getName(), manage.getComponent().getClassName());
        AccountManageActivity account = start(AccountManageActivity.class, manage);
        account.findViewById(R.id.logoutButton).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // clickText returns false when no view carries the label, so a renamed button fails here
        // instead of the test going on unclicked.
        assertTrue(clickText(confirm.getWindow().getDecorView(), "确定"));
        assertFalse(confirm.isShowing());
        assertTrue(account.isFinishing());
        assertTrue(main.isFinishing());
        assertEquals("", saved("share_pass_word"));
        assertEquals("", MyApplication.getAccessToken());

        Intent restart = nextStarted(account);
        assertEquals(LaunchActivity.class.getName(), restart.getComponent().getClassName());
        // The restart asks for auto-login (extra 1), yet with the password cleared LaunchActivity
        // must still open log-in.
        assertEquals(1, restart.getIntExtra("needAutoLogin", 0));
        LaunchActivity launch = start(LaunchActivity.class, restart);
        assertEquals(LoginActivity.class.getName(), nextStarted(launch).getComponent().getClassName());

        // the next start of the app waits on its splash and opens log-in instead of logging in
        launch = start(LaunchActivity.class, intent(LaunchActivity.class));
        // Two seconds of main-looper time covers the splash delay; nothing is started before it
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), nextStarted(launch).getComponent().getClassName());
        assertEquals("", MyApplication.getAccessToken());
    }

    /**
     * Depth-first search that clicks the first TextView whose text equals the label exactly;
     * returns performClick's result, or false if nothing matched.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
