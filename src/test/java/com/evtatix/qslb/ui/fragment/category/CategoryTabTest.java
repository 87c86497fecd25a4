/*
 * Drives the category tab of the main screen end to end under Robolectric. openTab logs in, starts
 * NewMainTabActivity, turns its pager to page 1 and stores the NewCategoryFragment and its
 * presenter in fields that each test then reads. Tests act through real views (tags, drawers, list
 * cells, the search box) and check the presenter's productList, pageMeta and brands, the cells on
 * screen and the server's cart. Before each action that should reload the list, goodsListData is
 * set to null so waitForList waits for the new reply and not the one already stored.
 */
package com.evtatix.qslb.ui.fragment.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.ShopTestCase;
import com.evtatix.qslb.event.SearchEvent;
import com.evtatix.qslb.mode.category.CategoryMode;
import com.evtatix.qslb.mode.goods.ProductsMode;
import com.evtatix.qslb.presenter.fragmentPresenter.NewCategoryFragmentPresenter;
import com.evtatix.qslb.ui.activity.maintab.NewMainTabActivity;
import com.evtatix.qslb.utils.SharedPreferencesTool;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The category tab lists, searches, filters, sorts and pages products and adds them to the cart. */
public class CategoryTabTest extends ShopTestCase {

    /**
     * Set by openTab and null until it runs; the last test never calls openTab and reads its own
     * fragments instead.
     */
    NewMainTabActivity main;
    NewCategoryFragment tab;
    NewCategoryFragmentPresenter presenter;

    /** Logs in as the app does, opens the main screen and turns to the category tab; waits for page 1 of 全部. */
    private void openTab() throws Exception {
        registerAndLogIn("boss", "13800000001");
        main = start(NewMainTabActivity.class, intent(NewMainTabActivity.class));
        ((ViewPager) main.findViewById(R.id.vpager)).setCurrentItem(1);
        // Keeps the last NewCategoryFragment the manager holds; if there is none, tab stays null
        // and the next line throws NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewCategoryFragment) tab = (NewCategoryFragment) f;
        }
        presenter = tab.getPresenter();
        // Ten items is page 1 of 全部 (15 products, 10 a page). A non-null leftCategoryAdapter means
        // the categories arrived, which the left drawer in chooseCategory needs.
        waitFor(() -> presenter.productList.size() == 10 && presenter.leftCategoryAdapter != null);
        waitForList();
    }

    /** Waits until the list asked for came back (its reply stored, the overlay gone), then lets the views lay out. */
    private void waitForList() throws Exception {
        // Callers clear goodsListData before acting, so only a fresh reply satisfies this; the
        // overlay check keeps the wait going until loading has visibly ended.
        waitFor(() -> presenter.goodsListData != null && tab.root_load.getVisibility() == View.GONE);
        // Runs 500 ms of main-looper time so posted layout and adapter updates finish before tests
        // read child views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Keeps list order, so equality asserts on the result also check ordering.
     */
    private static List<Integer> ids(List<ProductsMode> list) {
        List<Integer> ids = new ArrayList<>();
        for (ProductsMode m : list) ids.add(m.id);
        return ids;
    }

    /** The product cell on screen showing this name. */
    private View cell(String name) {
        // Only rows currently laid out are searched, so a product scrolled off screen is not
        // found; the cart test scrolls to position 7 for that reason.
        RecyclerView list = tab.familiarRecyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a name view, such as a load-more footer, give null here and are
            // skipped.
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_category_goods_name);
            if (text != null && name.equals(text.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no cell " + name);
    }

    /** Texts of the visible TextViews under a view. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view drops its whole subtree, so badges or labels that are not visible never
        // count as shown text.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private void click(View view) {
        // performClick returns false when the view has no click listener, so a tap that reached
        // nothing fails the test here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Opens the left drawer with the category tag and taps the category at this position. */
    private void chooseCategory(int position, String name) throws Exception {
        click(tab.tagcontainerLayout.getChildAt(0));
        ListView left = tab.lv_category_left;
        // getChildAt counts laid-out rows, which matches the adapter position only while the
        // drawer is unscrolled; the name check below guards that.
        View item = left.getChildAt(position);
        assertEquals(name, ((TextView) item.findViewById(R.id.tv_category)).getText().toString());
        // Cleared just before the item click so waitForList cannot pass on the reply already
        // stored.
        presenter.goodsListData = null;
        left.performItemClick(item, position, position);
        waitForList();
    }

    @Test
    public void choosingCategoryListsItsProducts() throws Exception {
        openTab();
        assertEquals(15, presenter.pageMeta.totalItems); // 全部
        // Row 2 of the left drawer must read 方便食品, whose products are ids 6 to 9.
        chooseCategory(2, "方便食品");
        assertEquals(Arrays.asList(6, 7, 8, 9), ids(presenter.productList));
        assertEquals("方便食品", tab.tagcontainerLayout.getTags().get(0).text);
        cell("康师傅 红烧牛肉面 5连包");
        cell("统一 老坛酸菜牛肉面 5连包");
    }

    @Test
    public void keywordSearchListsMatchesAndEmptyKeywordIsRefused() throws Exception {
        openTab();
        // A keyword of only spaces must be refused with a dialog; productList still holding 10
        // items shows the first page was not replaced.
        tab.et_search_title.setText("   ");
        click(tab.tv_search);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请输入关键词", shadowOf(dialog).getMessage().toString());
        assertEquals(10, presenter.productList.size());

        tab.et_search_title.setText("牛肉面");
        presenter.goodsListData = null;
        click(tab.tv_search);
        waitForList();
        assertEquals(Arrays.asList(6, 7, 8), ids(presenter.productList));
        // The keyword becomes the third tag, after the category tag and the tag that opens the
        // right drawer.
        assertEquals("牛肉面", tab.tagcontainerLayout.getTags().get(2).text);
        cell("康师傅 香辣牛肉面 桶装×12");
        // Searched words are kept in SharedPreferences under search_history_list.
        assertTrue(SharedPreferencesTool.getString(main, "search_history_list", "").contains("牛肉面"));
    }

    @Test
    public void brandFromRightDrawerNarrowsTheList() throws Exception {
        openTab();
        chooseCategory(2, "方便食品");
        click(tab.tagcontainerLayout.getChildAt(1)); // the second tag opens the right drawer
        RecyclerView brands = tab.mRecyclerView;
        View unified = null;
        // Picks the brand row whose texts include 统一; if none matches, unified stays null and the
        // click below throws NullPointerException.
        for (int i = 0; i < brands.getChildCount(); i++) {
            if (texts(brands.getChildAt(i)).contains("统一")) unified = brands.getChildAt(i);
        }
        assertEquals(2, presenter.brands.size()); // 康师傅 and 统一 make 方便食品
        presenter.goodsListData = null;
        click(unified);
        waitForList();
        assertEquals(Arrays.asList(7, 9), ids(presenter.productList));
        cell("统一 汤达人 日式豚骨拉面×6");
    }

    @Test
    public void sortByPriceOrdersBothWays() throws Exception {
        openTab();
        // The right drawer holds the rl_asc and rl_desc sort controls.
        click(tab.tagcontainerLayout.getChildAt(1));
        presenter.goodsListData = null;
        click(tab.rl_asc);
        waitForList();
        List<Double> prices = new ArrayList<>();
        // A sorted copy equal to the list as received proves the prices arrived in non-decreasing
        // order.
        for (ProductsMode m : presenter.productList) prices.add(m.special_price);
        List<Double> sorted = new ArrayList<>(prices);
        Collections.sort(sorted);
        assertEquals(sorted, prices);
        assertEquals(15, presenter.productList.get(0).id); // 海天 生抽 14.50, the cheapest of all 15
        cell("海天 金标生抽 1.28L");

        presenter.goodsListData = null;
        click(tab.rl_desc);
        waitForList();
        prices.clear();
        for (ProductsMode m : presenter.productList) prices.add(m.special_price);
        // Same check against a reverse-sorted copy, so prices must be non-increasing.
        Collections.sort(sorted = new ArrayList<>(prices), Collections.reverseOrder());
        assertEquals(sorted, prices);
        assertEquals(14, presenter.productList.get(0).id); // 金龙鱼 大米 79.00
        cell("金龙鱼 东北大米 10kg");
    }

    @Test
    public void scrollingLoadsNextPageAndStopsAtTheLast() throws Exception {
        openTab(); // 全部: 15 products, 10 a page
        RecyclerView list = tab.familiarRecyclerView;
        // A large scroll reaches the list end and should request page 2, bringing the total to 15
        // (10 + 5).
        list.scrollBy(0, 100000);
        waitFor(() -> presenter.productList.size() == 15);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15), ids(presenter.productList));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Scrolling to the end again asks for page 3, which has nothing, so the no-more toast
        // appears.
        list.scrollBy(0, 100000);
        waitFor(() -> superToasts().contains("没有更多"));
        assertEquals(15, presenter.productList.size());
        assertEquals(15, list.getAdapter().getItemCount()); // the load-more footer is gone
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After a third scroll the page number is still 3, so no further page was requested once
        // the end was known.
        assertEquals(3, presenter.pageMeta.currentPage);
    }

    @Test
    public void addToCartFromCellPutsItInCartAndUpdatesBadge() throws Exception {
        openTab();
        View cola = cell("可口可乐 330ml×24听");
        click(cola.findViewById(R.id.tv_category_goods_increase));
        click(cola.findViewById(R.id.tv_category_goods_increase));
        click(cola.findViewById(R.id.tv_category_goods_decrease));
        // Two increases and one decrease net one step; the cell must show 2 before it is added.
        assertEquals("2", ((TextView) cola.findViewById(R.id.tv_category_goods_num)).getText().toString());
        click(cola.findViewById(R.id.tv_category_goods_add));
        waitFor(() -> superToasts().contains("加入购物车成功"));
        // The server cart maps product id 1 to quantity 2 for this user.
        assertEquals(Collections.singletonMap(1, 2), server.cartOf("boss"));
        assertTrue(texts(main.findViewById(R.id.tabs)).contains("1"));
        // The badge and getCartCount read 1, the number of cart lines, not the quantity 2.
        assertEquals(1, main.getCartCount());

        // Brings adapter position 7 (product id 8) into the laid-out rows so cell can find it.
        tab.familiarRecyclerView.scrollToPosition(7); // 8 康师傅 香辣牛肉面: out of stock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        click(cell("康师傅 香辣牛肉面 桶装×12").findViewById(R.id.tv_category_goods_add));
        waitFor(() -> superToasts().contains("康师傅 香辣牛肉面 桶装×12 商品已售罄"));
        // A sold-out product adds nothing; the cart still holds only 1 × 2.
        assertEquals(Collections.singletonMap(1, 2), server.cartOf("boss"));
    }

    @Test
    public void tabOfARecreatedScreenTakesNoMoreCategoryJumps() throws Exception {
        registerAndLogIn("boss", "13800000001");
        ActivityController<NewMainTabActivity> screen =
                Robolectric.buildActivity(NewMainTabActivity.class, intent(NewMainTabActivity.class)).setup();
        // Index 1 in the fragment list is taken as the category tab of the screen before
        // recreation.
        NewCategoryFragment old = (NewCategoryFragment) screen.get().getSupportFragmentManager().getFragments().get(1);
        screen.recreate(); // the phone is turned: the screen and its tabs are made anew
        CategoryMode snacks = new CategoryMode();
        snacks.id = 13;
        snacks.name = "休闲零食";
        // Posted on the default EventBus; only the category tab of the recreated screen is
        // expected to react.
        EventBus.getDefault().post(new SearchEvent(1, snacks)); // as a category row of the home tab does
        NewCategoryFragment now = (NewCategoryFragment) screen.get().getSupportFragmentManager().getFragments().get(1);
        assertEquals(13, now.getPresenter().selectedCategoryId);
        // The old presenter keeps its initial 0, so the destroyed fragment took no part in the
        // jump.
        assertEquals(0, old.getPresenter().selectedCategoryId); // the destroyed tab no longer listens
    }
}
