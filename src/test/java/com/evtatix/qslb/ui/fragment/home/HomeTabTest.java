package com.evtatix.qslb.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.ShopTestCase;
import com.evtatix.qslb.common.HttpConst;
import com.evtatix.qslb.common.data.CommonData;
import com.evtatix.qslb.http.httphelper.ShoppingCartHttphelper;
import com.evtatix.qslb.ui.activity.goods.GoodsActivity;
import com.evtatix.qslb.ui.activity.maintab.NewMainTabActivity;
import com.evtatix.qslb.ui.activity.maintab.WebViewActivity;
import com.evtatix.qslb.ui.fragment.category.NewCategoryFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeTabTest extends ShopTestCase {

    NewMainTabActivity main;
    NewHomeFragment home;

    /** Logs in as the app does and opens the main screen on its first tab (home), waiting for the home call. */
    private void openHome() throws Exception {
        registerAndLogIn("boss", "13800000001");
        startMain();
        // The banner header alone makes one item, so more than one means the home reply arrived.
        waitFor(() -> home.recyclerView.getAdapter().getItemCount() > 1);
    }

    private void startMain() {
        main = start(NewMainTabActivity.class, intent(NewMainTabActivity.class));
        home = (NewHomeFragment) fragment(NewHomeFragment.class);
    }

    private Fragment fragment(Class<?> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f;
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A finger tap in the middle of the view (down, up), as the touch reaches it from its parent. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Coordinates are local to the view, because the event goes straight to its
        // dispatchTouchEvent.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well short of a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        layout();
    }

    /** The laid-out list row at the adapter position (0 = the banner header), scrolled into view. */
    private View row(int position) {
        // findViewByPosition returns null for rows that are not laid out, so scroll first.
        home.recyclerView.scrollToPosition(position);
        layout();
        View view = home.recyclerView.getLayoutManager().findViewByPosition(position);
        assertTrue("row " + position + " not shown", view != null);
        return view;
    }

    /** Texts of the home list below the banner: title rows as "#name", product cells as their names. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Starts at 1 to skip the banner header.
        for (int i = 1; i < home.recyclerView.getAdapter().getItemCount(); i++) {
            View view = row(i);
            TextView name = (TextView) view.findViewById(R.id.tv_name);
            // Only product cells have tv_name; a title row falls through to tv_title.
            rows.add(name != null ? name.getText().toString()
                    : "#" + ((TextView) view.findViewById(R.id.tv_title)).getText());
        }
        return rows;
    }

    /** The banner page shown now (the one the user can tap). */
    private View bannerPage(int turns) {
        row(0);
        // The banner's first child holds the ViewPager as its own first child.
        ViewPager pager = (ViewPager) ((ViewGroup) home.banner.getChildAt(0)).getChildAt(0);
        // Turns without animation, so the pager settles within one layout.
        pager.setCurrentItem(pager.getCurrentItem() + turns, false);
        layout();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The pager also keeps the neighbouring pages as children. The page whose left edge
            // equals the scroll offset is the one on screen.
            if (page.getLeft() == pager.getScrollX()) return page;
        }
        throw new AssertionError("no banner page shown");
    }

    /**
     * Drags the list down past the refresh distance and lets go. The spinner then runs its move-in animation, whose
     * end (View.onAnimationEnd, called while drawing, which Robolectric does not do) starts the refresh: end it.
     */
    private static void pullDown(ViewGroup list) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Ten moves of 40 px, from y = 30 to 410, drag the list 400 px down from the touch at 10.
        for (int y = 30; y <= 410; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 410, 0));
        layout();
        // onAnimationEnd is protected, hence reflection.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!(list.getChildAt(i) instanceof RecyclerView)) end.invoke(list.getChildAt(i)); // the spinner
        }
    }

    @Test
    public void homeShowsServerRowsAndProductOpensGoodsPage() throws Exception {
        registerAndLogIn("boss", "13800000001");
        // Puts one cart line on the server before the screen starts.
        call(cb -> ShoppingCartHttphelper.addToCart(1, 2, "", cb));
        startMain();
        waitFor(() -> home.recyclerView.getAdapter().getItemCount() > 1);
        // the cart tab's badge shows the lines of the cart the home tab loads at start
        TextView badge = cartBadge(main);
        // The badge is filled only after the cart call returns.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        assertEquals(Arrays.asList("#饮料", "可口可乐 330ml×24听", "雪碧 330ml×24听", "雀巢咖啡 丝滑拿铁 268ml×15瓶",
                "#方便食品", "康师傅 红烧牛肉面 5连包", "统一 老坛酸菜牛肉面 5连包", "康师傅 香辣牛肉面 桶装×12",
                "#休闲零食", "旺旺 雪饼 520g", "旺旺 仙贝 400g", "雀巢 脆脆鲨 24条",
                "#粮油调味", "金龙鱼 大豆油 5L", "金龙鱼 东北大米 10kg", "海天 金标生抽 1.28L"), rows());

        // Counting the banner as 0, position 6 is 康师傅 红烧牛肉面, product 6.
        tap(row(6));
        Intent goods = nextStarted(main);
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(6, goods.getIntExtra("intent_goodsId", -1));
    }

    @Test
    public void categoryRowAndCategoryBannerSelectCategoryTab() throws Exception {
        openHome();
        ViewPager tabs = (ViewPager) main.findViewById(R.id.vpager);
        NewCategoryFragment category = (NewCategoryFragment) fragment(NewCategoryFragment.class);

        tap(row(9)); // 休闲零食
        assertEquals(1, tabs.getCurrentItem());
        assertEquals(13, category.getPresenter().selectedCategoryId);

        // Back on the home tab, so the banner can be tapped.
        tabs.setCurrentItem(0);
        tap(bannerPage(1)); // second banner: category 12 方便食品
        assertEquals(1, tabs.getCurrentItem());
        assertEquals(12, category.getPresenter().selectedCategoryId);
    }

    @Test
    public void bannersOpenProductAndPromotionWhoseCategorySelectsCategoryTab() throws Exception {
        openHome();
        tap(bannerPage(0)); // first banner: product 3
        Intent goods = nextStarted(main);
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(3, goods.getIntExtra("intent_goodsId", -1));

        tap(bannerPage(2)); // third banner: the promotion page
        // Started for a result, so the page's answer comes back to the main screen.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), started.intent.getComponent().getClassName());
        String url = "http://127.0.0.1:" + server.getPort() + "/pages/promo.html";
        assertEquals(url, started.intent.getStringExtra("url"));
        WebViewActivity web = start(WebViewActivity.class, started.intent);
        assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // the page's link to its category; a WebView runs no script here, so the test calls the bridge
        Matcher link = Pattern.compile("qslb\\.goCategory\\((\\d+)\\)").matcher(
                new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(link.find());
        // The category id is taken from the page itself.
        int promoted = Integer.parseInt(link.group(1));
        web.goCategory(promoted);
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        // The categories must be loaded first, or any id would count as unknown.
        waitFor(() -> !CommonData.categories.isEmpty());
        ViewPager tabs = (ViewPager) main.findViewById(R.id.vpager);
        // 99 is not among the server's categories.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("category", 99));
        // Gives a tab switch time to happen, had it been going to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0, tabs.getCurrentItem()); // a category the app does not know: stays home

        // Passes on the page's own result and extra.
        shadowOf(main).receiveResult(started.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, tabs.getCurrentItem());
        NewCategoryFragment category = (NewCategoryFragment) fragment(NewCategoryFragment.class);
        assertEquals(promoted, category.getPresenter().selectedCategoryId);
    }

    @Test
    public void pullToRefreshReloadsHomeThatFailedToLoad() throws Exception {
        registerAndLogIn("boss", "13800000001");
        // A port whose socket has just closed has no listener, so connecting to it fails at once.
        ServerSocket closed = new ServerSocket(0);
        HttpConst.port = closed.getLocalPort(); // nothing answers there: the first home call fails
        closed.close();
        startMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The failing call runs on another thread in real time; idling the looper does not advance
        // it.
        Thread.sleep(500);
        layout();
        assertEquals(1, home.recyclerView.getAdapter().getItemCount()); // the banner header only

        // Points back at the server so the refresh can succeed.
        HttpConst.port = server.getPort();
        pullDown(home.mCvRefreshListRecyclerView);
        // 17 = 1 banner + 4 title rows + 12 products.
        waitFor(() -> home.recyclerView.getAdapter().getItemCount() == 17);
        assertEquals("#饮料", rows().get(0));
        // The spinner stops once the reply is shown.
        assertTrue(!home.mCvRefreshListRecyclerView.isRefreshing());
    }
}
