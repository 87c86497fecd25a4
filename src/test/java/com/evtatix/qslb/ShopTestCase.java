package com.evtatix.qslb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtatix.qslb.app.MyApplication;
import com.evtatix.qslb.common.Const;
import com.evtatix.qslb.common.HttpConst;
import com.evtatix.qslb.common.data.CommonData;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.AccountHttpHelper;
import com.evtatix.qslb.mode.account.LoginResponseMode;
import com.evtatix.qslb.server.ShopServer;
import com.evtatix.qslb.view.LoginActivity;
import com.github.johnpersano.supertoasts.ManagerSuperToast;
import com.github.johnpersano.supertoasts.SuperToast;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

/**
 * Starts the replacement shop server on 127.0.0.1 and points the app at it; helpers to wait for the app's calls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        // app-wide statics outlive one test in Robolectric's sandbox: start each test as a fresh process would
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(CommonData.class, "userInfo", null);
        CommonData.categories.clear();
        CommonData.cartRequestMap.clear();
        MyApplication.setToken("");
        MyApplication.setTokenSecret("");
        MyApplication.setStore("");
        MyApplication.setNetworkConnected(true);
        MyApplication.registerActivity(null);
        Const.searchText = "";
        SuperToast.cancelAllSuperToasts();
        // Port 0 lets the system pick a free port; getPort reads back the one chosen.
        server = new ShopServer(0);
        server.start();
        // Set after start, since the port is only known once the server runs.
        HttpConst.host = "127.0.0.1";
        HttpConst.port = server.getPort();
    }

    @After
    public void stopServer() throws Exception {
        // let replies still on their way reach this test's screens, not the next test's
        long end = System.currentTimeMillis() + 300;
        // The server is stopped only after draining, so requests still in flight get answered.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        server.stop();
    }

    /**
     * Reaches private statics; the field must exist under that exact name.
     */
    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Texts of the SuperToasts (ToastUtils) shown and not yet gone. */
    protected static List<String> superToasts() throws Exception {
        // Reads the library's private singleton and its mQueue field by name. If those names
        // change, this fails with a reflection exception.
        Method getInstance = ManagerSuperToast.class.getDeclaredMethod("getInstance");
        getInstance.setAccessible(true);
        Field queue = ManagerSuperToast.class.getDeclaredField("mQueue");
        queue.setAccessible(true);
        List<String> texts = new ArrayList<>();
        for (Object toast : (Queue<?>) queue.get(getInstance.invoke(null))) {
            texts.add(String.valueOf(((SuperToast) toast).getText()));
        }
        return texts;
    }

    /** Runs the main looper until the condition holds (the app's http callbacks arrive there). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 15 s. The sleep lets the app's background http threads move on between
        // idles.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final idle runs work posted by the callback that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes one of the app's http helper calls, waits for its reply and returns its data (an error reply fails). */
    protected static Object call(Consumer<HttpRequestCallback> request) throws Exception {
        // An array, so the callback can write results that the lambda below reads. Slot 0 holds
        // "ok" or the error or empty message; slot 1 holds the data.
        final Object[] result = new Object[2];
        request.accept(new HttpRequestCallback() {
            public void onSuccess(Object obj) { result[0] = "ok"; result[1] = obj; }
            public void onError(String msg) { result[0] = msg; }
            public void onEmpty(String msg) { result[0] = msg; }
        });
        waitFor(() -> result[0] != null);
        // An error or empty reply fails here, with its message shown as the actual value.
        assertEquals("ok", result[0]);
        return result[1];
    }

    /** Registers a shop through the app's own helper (area 440106 = 天河区). */
    protected void register(String account, String mobile, String password) throws Exception {
        call(cb -> AccountHttpHelper.register(account, account + "的店", mobile, password, 440106, cb));
    }

    /** Registers a shop and logs in through the app's helper, keeping the session as LoginPresenter does. */
    protected void registerAndLogIn(String account, String mobile) throws Exception {
        // Uses the same fixed password that the log-in tests type.
        register(account, mobile, "123456");
        LoginResponseMode login = (LoginResponseMode) call(cb -> AccountHttpHelper.login(account, "123456", cb));
        MyApplication.setToken(login.token);
        MyApplication.setTokenSecret(login.token_secret);
        MyApplication.setStore(login.store);
        CommonData.saveUserInfo(login.info);
    }

    /** Fills the log-in screen and presses its button. */
    protected static LoginActivity logIn(String account, String password) {
        // setup() has run the activity up to resumed before the fields are filled.
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.activity_login_login_button).performClick();
        return login;
    }

    /** The cart tab's badge on the main screen's tab strip. */
    protected static TextView cartBadge(Activity main) {
        // Depends on the tab strip's layout: the third view of the strip's first child, then that
        // view's second child. Reordering the tab layout breaks it.
        return (TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(2)).getChildAt(1);
    }

    /** The activity started next by the given one. */
    protected static Intent nextStarted(Activity activity) {
        // Each call takes the intent off the queue, so a second call returns the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static Intent intent(Class<?> cls) {
        // Built on the application context, as the activities are started in tests.
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }
}
