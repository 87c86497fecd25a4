/*
 * Hosts four fragment pages in a view pager tied to a tab strip, and sends other screens' results
 * and new intents to the matching tab. initUi must run first: it wires the pager, adapter and tab
 * strip, installs a keyboard-detecting layout listener and starts the upgrade check. Code that
 * switches tabs calls tabStrip.setSelectItem and viewPager.setCurrentItem with the same index, and
 * each selected page recolors the status bar. Index 2 is the cart page: it holds the badge dot,
 * and addToCart either reloads that page or switches to it.
 */
package com.evtatix.qslb.ui.activity.maintab;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.dialog.listener.OnBtnClickL;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.evtatix.qslb.R;
import com.evtatix.qslb.app.MyApplication;
import com.evtatix.qslb.common.data.CommonData;
import com.evtatix.qslb.event.SearchEvent;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.OtherHttpHelper;
import com.evtatix.qslb.http.httphelper.ShoppingCartHttphelper;
import com.evtatix.qslb.mode.UpdateResponsData;
import com.evtatix.qslb.mode.category.CategoryMode;
import com.evtatix.qslb.ui.activity.profile.UpdataActivity;
import com.evtatix.qslb.ui.base.BaseFragment;
import com.evtatix.qslb.ui.base.BaseFragmentActivity;
import com.evtatix.qslb.ui.fragment.category.NewCategoryFragment;
import com.evtatix.qslb.ui.fragment.home.NewHomeFragment;
import com.evtatix.qslb.ui.fragment.profile.ProfileFragment;
import com.evtatix.qslb.ui.fragment.shoppingcart.ShoppingCartFragment;
import com.evtatix.qslb.ui.widget.MyScroller;
import com.evtatix.qslb.ui.widget.pagerslidingtabstrip.APSTSViewPager;
import com.evtatix.qslb.ui.widget.pagerslidingtabstrip.AdvancedPagerSlidingTabStrip;
import com.evtatix.qslb.utils.DialogHelper;
import com.evtatix.qslb.utils.IntentTool;
import com.evtatix.qslb.utils.LogHelper;
import com.evtatix.qslb.utils.ViewTool;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main_tabhost)
public class NewMainTabActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.tabs)
    AdvancedPagerSlidingTabStrip tabStrip;
    @ViewInject(R.id.vpager)
    APSTSViewPager viewPager;

    @ViewInject(R.id.rlRootView)
    RelativeLayout rootLayout;
    @ViewInject(R.id.textTitle)
    TextView titleView;

    private FragmentAdapter pagerAdapter;

    private long lastBackPressTime;
    /**
     * Holds the last count given to updateCartBadge or setCartCount; nothing here reads it back
     * from the cart page.
     */
    private int cartCount;

    /**
     * These four fields are filled lazily by FragmentAdapter.getItem, and later calls for the same
     * position return the same instance.
     */
    NewHomeFragment homeFragment;
    NewCategoryFragment categoryFragment;
    ProfileFragment profileFragment;
    ShoppingCartFragment shoppingCartFragment;
    public EventBus eventBus;
    /**
     * The adapter exposes tabCount - 2 pages, positions 0 to 3; every range check below and the
     * offscreen limit use this value.
     */
    private final int tabCount = 6;

    /**
     * Screen height minus status bar height, measured once in initUi; it is the full-height
     * baseline for keyboard detection.
     */
    int contentHeight;
    View contentView;
    /**
     * Static, so every instance shares it; it is updated only while a keyboardListener is set.
     */
    public static boolean keyboardShowing = false;
    /**
     * Only one listener is kept, so setKeyboardListener replaces any earlier one, and null turns
     * the keyboard check off.
     */
    BaseFragment.OnKeyboardLayoutListener keyboardListener;
    /**
     * Kept in a field so both button callbacks can dismiss the same dialog.
     */
    Dialog updateDialog;
    boolean loaded = false;

    /**
     * Sets up the pager and tabs, starts keyboard tracking and fires the upgrade request; the
     * other lifecycle hooks below are empty.
     */
    @Override
    public void initUi() {
        eventBus = EventBus.getDefault();
        contentHeight = ViewTool.getScreenHeight(this) - ViewTool.getStatusBarHeight(this);
        // The first child of the root layout is measured on every global layout pass.
        contentView = rootLayout.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (keyboardListener != null) {
                    Rect frame = new Rect();
                    contentView.getWindowVisibleDisplayFrame(frame);
                    // A visible frame no taller than three quarters of contentHeight counts as the
                    // keyboard being open. With contentHeight 1800 the limit is 3 * 450 = 1350; a
                    // frame 1000 tall reports a keyboard height of 800, while a frame 1700 tall
                    // reports false and 0.
                    if ((frame.bottom - frame.top) <= (3 * (contentHeight / 4))) {
                        keyboardShowing = true;
                        keyboardListener.keyboardShow(true, contentHeight - (frame.bottom - frame.top));
                    } else {
                        keyboardShowing = false;
                        keyboardListener.keyboardShow(false, 0);
                    }
                }
            }
        });

        try {
            // Replaces the ViewPager's private scroller with a MyScroller using an accelerating
            // interpolator; if any of the caught reflection errors occurs, it is printed and the
            // pager keeps its own scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            MyScroller scroller = new MyScroller(viewPager.getContext(), new AccelerateInterpolator());
            scrollerField.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // With four pages a limit of 4 keeps every page within range of any selected one, so none
        // of the fragments are torn down when switching tabs.
        viewPager.setOffscreenPageLimit(tabCount - 2);
        viewPager.setNoFocus(true);
        // The adapter is attached to the pager before the strip; through IconTabProvider it
        // supplies the strip's icons and labels.
        pagerAdapter = new FragmentAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        tabStrip.setViewPager(viewPager);
        // Page change callbacks reach this activity through the strip rather than being registered
        // on the pager.
        tabStrip.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        MyApplication.registerActivity(this);

        //更新检测
        OtherHttpHelper.getUpgrade(new HttpRequestCallback() {
            @Override
            public void onSuccess(Object returnValue) {
                showUpdateDialog((UpdateResponsData) returnValue);
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onEmpty(String msg) {

            }
        });
    }

    /**
     * The dialog gets a title built from the version, the release notes, two button labels and a
     * flag that is true only when force equals 1. Both buttons dismiss it, and the second also
     * opens the update screen.
     */
    public void showUpdateDialog(final UpdateResponsData data) {
        updateDialog = DialogHelper.getUpdataDialog(context,
                "新版本" + data.version,
                data.note,
                "下次再说", "立即更新", data.force == 1,
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        updateDialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        updateDialog.dismiss();
                        Intent intent = new Intent(context, UpdataActivity.class);
                        // Concatenating with an empty string turns a null url or version into the
                        // text "null" rather than a null extra.
                        intent.putExtra("apkurl", "" + data.url);
                        intent.putExtra("appVersion", "" + data.version);
                        IntentTool.startActivity(context, intent);
                    }
                });
        updateDialog.show();
    }

    @Override
    public void setUi() {
    }

    @Override
    public void loadNetData() {
    }

    @Override
    public void networkConnectChange(boolean connected) {
    }

    public void setKeyboardListener(BaseFragment.OnKeyboardLayoutListener listener) {
        keyboardListener = listener;
    }

    /**
     * The argument is ignored; both overloads of tab switching are called with index 1.
     */
    public void selectCategoryTab(String category) {
        tabStrip.setSelectItem(1);
        viewPager.setCurrentItem(1);
    }

    /**
     * 记录购物车数量
     */
    public void setCartCount(int count) {
        cartCount = count;
    }

    /**
     * 更新购物车数量
     */
    public void updateCartBadge(int count) {
        // A count of 0 hides the cart tab's dot; any other value, negative included, is shown as
        // its decimal text, and the count is stored either way.
        if (count == 0) {
            tabStrip.hideDot(2);
        } else {
            tabStrip.showDot(2, count + "");
        }
        setCartCount(count);
    }

    /**
     * 获取购物车数量
     */
    public int getCartCount() {
        return cartCount;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Pages 0 and 3 use the default cart header color with alpha 0; pages 1 and 2 use blue with
     * alpha 10; any other index leaves the status bar unchanged.
     */
    @Override
    public void onPageSelected(int index) {
        switch (index) {
            case 0:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.colorDefaultCartHeader), 0);
                break;
            case 1:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBlue), 10);
                break;
            case 2:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBlue), 10);
                break;
            case 3:
                StatusBarUtil.setColor(this, getResources().getColor(R.color.colorDefaultCartHeader), 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Fills and returns a two-element array holding the title view's x and y in window
     * coordinates.
     */
    public int[] getTitleLocation() {
        int[] loc = new int[2];
        titleView.getLocationInWindow(loc);
        return loc;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Bundle b = data.getExtras();
                    LogHelper.info("扫描二维码" + b.getString("result"));
                    // The extra's value is converted with toString and sent straight to addToCart.
                    String codeUrl = b.get("result").toString();
                    addToCart(codeUrl);

                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    final CategoryMode mode = new CategoryMode();
                    // A missing extra gives -1, which selects nothing unless a cached category has
                    // that id. The matching entry in CommonData.categories supplies the name; with
                    // no match the result is dropped.
                    mode.id = data.getIntExtra("category", -1);
                    boolean find = false;
                    for (CategoryMode item : CommonData.categories) {
                        if (item.id == mode.id) {
                            find = true;
                            mode.name = item.name;
                            break;
                        }
                    }
                    if (find) {
                        selectCategoryTab("");
                        // The search event is posted 500 ms after the category tab is requested,
                        // on a Handler bound to the thread running this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new SearchEvent(1, mode));
                            }
                        }, 500);
                    }
                }
                break;
        }
    }

    /**
     * Supplies pages and their tab icons and labels for positions 0 to 3; every method returns
     * null or 0 for positions outside that range.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter implements AdvancedPagerSlidingTabStrip.IconTabProvider {

        final NewMainTabActivity activity;

        public FragmentAdapter(NewMainTabActivity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public Fragment getItem(int pos) {
            // Each fragment is cached in the activity's field, so the pager and the activity share
            // one instance per position.
            if (pos >= 0 && pos < tabCount - 2) {
                switch (pos) {
                    case 0:
                        if (activity.homeFragment == null) {
                            activity.homeFragment = NewHomeFragment.newInstance();
                        }
                        LogHelper.info("++++++getItem " + activity.homeFragment);
                        return activity.homeFragment;
                    case 1:
                        if (activity.categoryFragment == null) {
                            activity.categoryFragment = NewCategoryFragment.newInstance();
                        }
                        LogHelper.info("++++++getItem " + activity.categoryFragment);
                        return activity.categoryFragment;
                    case 2:
                        if (activity.shoppingCartFragment == null) {
                            activity.shoppingCartFragment = ShoppingCartFragment.newInstance();
                        }
                        LogHelper.info("++++++getItem " + activity.shoppingCartFragment);
                        return activity.shoppingCartFragment;
                    case 3:
                        if (activity.profileFragment == null) {
                            activity.profileFragment = ProfileFragment.newInstance();
                        }
                        LogHelper.info("++++++getItem " + activity.profileFragment);
                        return activity.profileFragment;
                }
            }
            // Reached for any position outside 0 to 3.
            return null;
        }

        @Override
        public int getCount() {
            // Four pages; tabCount itself is never used as a count.
            return tabCount - 2;
        }

        /**
         * Unselected icon resource per position; 0 means no resource for positions outside the
         * range.
         */
        public Integer getIconRes(int pos) {
            if (pos >= 0 && pos < tabCount - 2) {
                switch (pos) {
                    case 0:
                        return R.mipmap.home_normal;
                    case 1:
                        return R.mipmap.category_normal;
                    case 2:
                        return R.mipmap.cart_normal;
                    case 3:
                        return R.mipmap.profile_normal;
                    default:
                        break;
                }
            }
            return 0;
        }

        /**
         * Selected icon resource per position, with the same positions and the same 0 fallback as
         * getIconRes.
         */
        public Integer getSelectIconRes(int pos) {
            if (pos >= 0 && pos < tabCount - 2) {
                switch (pos) {
                    case 0:
                        return R.mipmap.home_hl;
                    case 1:
                        return R.mipmap.category_hl;
                    case 2:
                        return R.mipmap.cart_hl;
                    case 3:
                        return R.mipmap.profile_hl;
                }
            }
            return 0;
        }

        @Override
        public Object getPageIcon(int pos) {
            // Returns the boxed resource id from getIconRes, so the strip receives 0 for an
            // unknown position.
            return getIconRes(pos);
        }

        @Override
        public String getPageIconText(int pos) {
            // Label text per position, read from string resources on each call.
            if (pos >= 0 && pos < tabCount - 2) {
                switch (pos) {
                    case 0:
                        return activity.getResources().getString(R.string.w_home);
                    case 1:
                        return activity.getResources().getString(R.string.w_category);
                    case 2:
                        return activity.getResources().getString(R.string.w_cart);
                    case 3:
                        return activity.getResources().getString(R.string.w_profile);
                    default:
                        break;
                }
            }
            return null;
        }

        @Override
        public Object getPageSelectIcon(int pos) {
            return getSelectIconRes(pos);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // 如果两次按键时间间隔大于2秒，则不退出
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, getResString(R.string.w_back_again_to_quit),
                        Toast.LENGTH_SHORT).show();
                // 更新lastBackPressTime
                lastBackPressTime = System.currentTimeMillis();
            } else {// 否则退出程序
                finish();
                // The analytics agent is told before the process ends with System.exit.
                MobclickAgent.onKillProcess(context);
                System.exit(0);
            }
            return true;
        }
        // Other keys and repeated back events return false without calling the superclass handler.
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing or unrecognized "from" value leaves the current tab as it is.
        String from = intent.getStringExtra("from");
        if (from != null) {
            if (TextUtils.equals(from, "ShoppingCartActivity")) {
                CategoryMode mode = new CategoryMode();
                mode.name = "全部";
                mode.id = 0;
                selectCategoryTab("");
                // Unlike the activity-result path, this event is posted immediately after the tab
                // switch, with a category of id 0.
                EventBus.getDefault().post(new SearchEvent(1, mode));
            } else if (TextUtils.equals(from, "OrderDetailsActivity_v2") || TextUtils.equals(from, "GoodsActivity")) {
                tabStrip.setSelectItem(2);
                viewPager.setCurrentItem(2);
            }
        }
    }

    /**
     * 添加商品到购物车
     */
    private void addToCart(String code) {
        // On success the code is added and the cart is shown: the open cart page is reloaded,
        // otherwise the cart tab is selected. Errors show the message as a toast, and empty
        // responses do nothing.
        ShoppingCartHttphelper.addToCart(-1, 0, code, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object returnValue) {
                if (2 == viewPager.getCurrentItem()) {
                    // 刷新页面
                    ((ShoppingCartFragment) pagerAdapter.instantiateItem(viewPager, 2)).loadCart();
                } else {
                    tabStrip.setSelectItem(2);
                    viewPager.setCurrentItem(2);
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @Override
            public void onEmpty(String msg) {
            }
        });
    }
}
