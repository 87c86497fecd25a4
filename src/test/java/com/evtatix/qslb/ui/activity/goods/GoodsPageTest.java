/*
 * Drives the goods screen against the test server. Each test starts GoodsActivity for a product id
 * through open, which stores the activity in page. It then works the screen's views and checks the
 * shown text or the server's cart. The tests cover the product's details, switching to a related
 * product, the quantity stepper's lower bound and input parsing, adding to the cart, and an id the
 * server doesn't know. The text and quantity helpers read through page, so each test calls open
 * before using them.
 */
package com.evtatix.qslb.ui.activity.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtatix.qslb.R;
import com.evtatix.qslb.ShopTestCase;
import com.evtatix.qslb.ui.activity.maintab.NewMainTabActivity;
import com.evtatix.qslb.utils.AnimationUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class GoodsPageTest extends ShopTestCase {

    /**
     * Set by open and read by the helpers and the waitFor lambdas. It always holds the screen
     * started last.
     */
    GoodsActivity page;
    /** Opens the goods page of a product and waits for the product call. */
    private void open(int goodsId) throws Exception {
        Intent intent = intent(GoodsActivity.class).putExtra("intent_goodsId", goodsId);
        page = start(GoodsActivity.class, intent);
        // The wait ends when the product has loaded into goods or when any toast appears, so an
        // unknown id does not block here; each caller checks which of the two happened.
        waitFor(() -> page.goods != null || ShadowToast.getTextOfLatestToast() != null);
    }

    private TextView text(int id) {
        return (TextView) page.findViewById(id);
    }

    private String quantity() {
        return text(R.id.et_quantity).getText().toString();
    }

    @Test
    public void productShowsItsDetailsFromTheServer() throws Exception {
        open(1); // 可口可乐 52.00, special 48.00, gift 雀巢 脆脆鲨, related 2 and 3
        assertEquals("可口可乐 330ml×24听", text(R.id.tv_goods_name).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_title_right_word).getVisibility()); // the cart icon's word
        assertEquals("买2箱赠雀巢脆脆鲨1盒", text(R.id.tv_promotion_info).getText().toString());
        TextView origin = text(R.id.tv_origin_price);
        // The special price, not the list price, is shown as the price. The total for the starting
        // quantity of one equals it.
        assertTrue(text(R.id.tv_price).getText().toString().contains("48.00"));
        assertEquals(View.VISIBLE, origin.getVisibility());
        assertTrue(origin.getText().toString().contains("52.00"));
        // The list price shows only beside a lower special price, struck through with the paint
        // flag.
        assertTrue((origin.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertTrue(text(R.id.tv_total_price).getText().toString().contains("48.00"));
        assertEquals(2, ((ViewPager) page.findViewById(R.id.vp_goods_pic)).getAdapter().getCount());
        ViewGroup tags = (ViewGroup) page.findViewById(R.id.flowlayout_tags);
        // A single tag chip is expected here; the same container is checked again after switching
        // to the related product.
        assertEquals(1, tags.getChildCount());
        assertEquals("买赠", ((TextView) tags.getChildAt(0)).getText().toString());

        // the description opens under its toggle, its rows taking their own height
        page.findViewById(R.id.bt_detail_toggle).performClick();
        ListView description = (ListView) page.findViewById(R.id.lv_detail);
        // The rows appear only after the toggle is clicked, so the child count is awaited rather
        // than read at once.
        waitFor(() -> description.getChildCount() == 2); // a text row and an image row
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_detail).getVisibility());
        assertTrue(((TextView) description.getChildAt(0)).getText().toString().contains("正品行货"));

        // the gifts popup lists the gift
        page.findViewById(R.id.ll_gift).performClick();
        // The popup is not among the activity's views; Robolectric's application shadow keeps the
        // latest shown PopupWindow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView gifts = (ListView) popup.getContentView().findViewById(R.id.lv_gifts_popup);
        assertEquals(1, gifts.getAdapter().getCount());
        popup.getContentView().findViewById(R.id.tv_gifts_close).performClick();
        assertFalse(popup.isShowing());

        // a related product opens in place; without a lower special price no original price shows
        AdapterView<?> related = (AdapterView<?>) page.findViewById(R.id.gv_goods_related);
        assertEquals(2, related.getAdapter().getCount());
        // Clicking position 0 loads product 2 into this same activity, so the test waits on
        // page.goods.id rather than on a newly started screen.
        related.performItemClick(related.getChildAt(0), 0, 0);
        waitFor(() -> page.goods.id == 2);
        assertEquals("雪碧 330ml×24听", text(R.id.tv_goods_name).getText().toString());
        assertTrue(text(R.id.tv_price).getText().toString().contains("50.00"));
        // The views are reused for the new product, so visibility must be reset and not only
        // filled: the gift row hides and the tags container read earlier is left with no children.
        assertEquals(View.GONE, text(R.id.tv_origin_price).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_gift).getVisibility());
        assertEquals(0, tags.getChildCount());
    }

    @Test
    public void plusTwiceThenAddPutsThreeInTheCart() throws Exception {
        // The cart is read per account on the server, so a known account is logged in first.
        registerAndLogIn("buyer", "13800000011");
        open(1);
        page.findViewById(R.id.iv_increase).performClick();
        page.findViewById(R.id.iv_increase).performClick();
        // The quantity starts at 1, so two taps give 3, and the total is 3 × 48.00 = 144.00 at the
        // special price.
        assertEquals("3", quantity());
        assertTrue(text(R.id.tv_total_price).getText().toString().contains("144.00"));
        page.findViewById(R.id.btn_add_to_shopping_cart).performClick();
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's cart maps product id to quantity: product 1 with 3 units.
        assertEquals(Collections.singletonMap(1, 3), server.cartOf("buyer"));
        assertEquals("1", text(R.id.tv_title_right).getText().toString()); // badge: lines in the cart
        // AnimationUtils.overlay is a static view. Being attached to this window's decor view
        // shows the add animation ran on this screen.
        assertEquals(page.getWindow().getDecorView(), AnimationUtils.overlay.getParent()); // the picture flew

        // the title bar's cart icon opens the cart tab of the main screen
        page.findViewById(R.id.iv_title_right).performClick();
        // The cart icon starts a new activity rather than switching tabs in place. Its intent is
        // delivered through newIntent to a main screen set up here, to check that page 2 gets
        // selected.
        Intent next = nextStarted(page);
        assertEquals(NewMainTabActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<NewMainTabActivity> main =
                Robolectric.buildActivity(NewMainTabActivity.class, intent(NewMainTabActivity.class)).setup();
        main.newIntent(next);
        // Page 2 is the cart tab, in the tab order StartTest checks: home, category, cart,
        // profile.
        assertEquals(2, ((ViewPager) main.get().findViewById(R.id.vpager)).getCurrentItem());
    }

    @Test
    public void quantityNeverGoesBelowOne() throws Exception {
        open(1);
        View minus = page.findViewById(R.id.iv_decrease);
        // At quantity 1 the minus button starts disabled, and clicking it changes nothing.
        assertFalse(minus.isEnabled());
        minus.performClick();
        assertEquals("1", quantity());
        page.findViewById(R.id.iv_increase).performClick();
        // Above 1 it is enabled; stepping back to 1 disables it again.
        assertTrue(minus.isEnabled());
        minus.performClick();
        assertEquals("1", quantity());
        assertFalse(minus.isEnabled());

        EditText edit = (EditText) page.findViewById(R.id.et_quantity);
        // Typing updates the total at once: 5 × 48.00 = 240.00.
        edit.setText("5");
        assertTrue(text(R.id.tv_total_price).getText().toString().contains("240.00"));
        // Empty text falls back to 1, and the total falls back to 48.00.
        edit.setText("");
        assertEquals("1", quantity());
        assertTrue(text(R.id.tv_total_price).getText().toString().contains("48.00"));
        // Zero is also replaced by 1.
        edit.setText("0");
        assertEquals("1", quantity());
        edit.setText("12345678901"); // more digits than an int holds
        // An eleven-digit value cannot parse as an int, so the field shows 1 again instead of the
        // screen failing.
        assertEquals("1", quantity());
    }

    @Test
    public void unknownProductShowsTheServerMessage() throws Exception {
        registerAndLogIn("buyer", "13800000011");
        open(999);
        // The toast carries the server's message for the missing product.
        assertEquals("商品不存在或已下架", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.btn_add_to_shopping_cart).performClick(); // nothing to add
        // With no product loaded, the add button sends nothing, and the account's cart stays
        // empty.
        assertTrue(server.cartOf("buyer").isEmpty());
    }
}
