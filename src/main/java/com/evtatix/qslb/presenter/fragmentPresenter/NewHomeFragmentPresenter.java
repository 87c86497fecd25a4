/*
 * Runs the home screen fragment. It downloads the home payload, renders it and caches it as JSON
 * in shared preferences, and it refreshes the cart badge. Rendering sets a banner carousel plus a
 * grid of category headers and products, and routes clicks to product, category or web pages. The
 * expected order is onCreate, then onCreateView. onCreateFragment loads the cached model and
 * builds the grid manager. setupView then needs that manager to create the adapter over the shared
 * items list, and it renders the cache. It also handles scroll effects and the saved search
 * history list.
 */
package com.evtatix.qslb.presenter.fragmentPresenter;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.jude.beam.expansion.data.BeamDataFragment;
import com.jude.beam.expansion.data.BeamDataFragmentPresenter;
import com.evtatix.qslb.R;
import com.evtatix.qslb.app.MyApplication;
import com.evtatix.qslb.common.Const;
import com.evtatix.qslb.event.SearchEvent;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.GoodsHttpHelper;
import com.evtatix.qslb.http.httphelper.ShoppingCartHttphelper;
import com.evtatix.qslb.mode.cart.ShoppingCartMode;
import com.evtatix.qslb.mode.category.CategoryMode;
import com.evtatix.qslb.mode.goods.ProductsMode;
import com.evtatix.qslb.mode.home.BannersMode;
import com.evtatix.qslb.mode.home.HomeCategoryMode;
import com.evtatix.qslb.mode.home.HomeMode;
import com.evtatix.qslb.mode.home.SearchHistoryMode;
import com.evtatix.qslb.ui.activity.goods.GoodsActivity;
import com.evtatix.qslb.ui.activity.maintab.NewMainTabActivity;
import com.evtatix.qslb.ui.activity.maintab.WebViewActivity;
import com.evtatix.qslb.ui.adapter.HomeAdapter;
import com.evtatix.qslb.ui.adapter.LocalImageHolderView;
import com.evtatix.qslb.ui.adapter.NetworkImageHolderView;
import com.evtatix.qslb.ui.fragment.home.NewHomeFragment;
import com.evtatix.qslb.utils.GridItemDecoration;
import com.evtatix.qslb.utils.IntentTool;
import com.evtatix.qslb.utils.ST;
import com.evtatix.qslb.utils.SharedPreferencesTool;
import com.evtatix.qslb.utils.ViewTool;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * 首页
 *
 */

public class NewHomeFragmentPresenter extends BeamDataFragmentPresenter implements OnItemClickListener {

    /**
     * Filled only by loadHomeCache and rendered once in setupView. Network results from
     * loadHomeData go straight to renderHome and are not stored here.
     */
    public HomeMode homeMode;
    /**
     * Set on every renderHome and read by onItemClick to turn a carousel page index into a banner
     * entry.
     */
    private ArrayList<BannersMode> banners;     //轮播图数据
    HomeAdapter adapter;
    GridLayoutManager layoutManager;
    /**
     * Holds the single default drawable shown as a carousel page when the payload has no banners.
     */
    private ArrayList<Integer> localBannerIds = new ArrayList<>();
    /**
     * Flat list behind the grid, with each category header followed by its products. It is handed
     * to the adapter in setupView and refilled by renderHome before notifyDataSetChanged.
     */
    ArrayList<Object> items = new ArrayList<>();
    private HomeCategoryMode pendingCategory = null;
    private HomeCategoryMode currentCategory = null;
    /**
     * In-memory copy of saved searches. Once saveSearchHistory has run, it ends with the
     * clear-history label.
     */
    public ArrayList<String> searchHistory = new ArrayList<>();
    /**
     * Grid column count, also used to trim each category's products to whole rows.
     */
    private int spanCount = 3;   // 列数
    /**
     * Running sum of vertical scroll deltas in pixels, starting from the top of the list.
     */
    public int scrollOffset = 0;   // 滑动偏移量

    /**
     * 首页轮播图点击处理
     *
     * @param position
     */
    @Override
    public void onItemClick(int position) {
        // With the default local page, banners is empty or null, so clicks on it fall through here
        // and do nothing.
        if (MyApplication.isAvailable() && !ST.isEmpty(banners) && banners != null) {
            if (position <= (banners.size() - 1)) {
                //轮播图点击事件
                BannersMode bannersMode = banners.get(position);
                // Banner types other than the three handled cases are ignored.
                switch (bannersMode.type) {
                    case "product":
                        //商品
                        Intent intent = new Intent(((NewHomeFragment) getView()).getActivity(), GoodsActivity.class);
                        intent.putExtra("intent_goodsId", bannersMode.url_id);
                        IntentTool.startActivity(((NewHomeFragment) getView()).getActivity(), intent);
                        break;
                    case "category":
                        //产品分类
                        CategoryMode categoryMode = new CategoryMode();
                        categoryMode.name = bannersMode.name;
                        categoryMode.id = bannersMode.url_id;
                        // Same two steps as tapping a category header in the grid: post a
                        // SearchEvent carrying the category, then switch to the category tab.
                        EventBus.getDefault().post(new SearchEvent(1, categoryMode));
                        MyApplication.getInstance().selectCategoryTab("");
                        break;
                    case "promotion":
                        //活动地址
                        Intent webViewIntent = new Intent(((NewHomeFragment) getView()).getActivity(), WebViewActivity.class);
                        webViewIntent.putExtra("url", bannersMode.url);
                        // Opened for a result with request code 2, so the hosting activity
                        // receives the web page's result.
                        IntentTool.startActivityForResult(((NewHomeFragment) getView()).getActivity(), webViewIntent, 2);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 加载首页数据
     */
    public void loadHomeData() {
        // The home request and the cart request run independently, so their callbacks can arrive
        // in either order.
        GoodsHttpHelper.loadHome(new HttpRequestCallback() {
            @Override
            public void onSuccess(Object dataMode) {
                ((NewHomeFragment) getView()).mCvRefreshListRecyclerView.pullRefreshComplete();
                // 首页数据
                HomeMode homeMode = (HomeMode) dataMode;
                renderHome(homeMode);
                // 缓存数据
                String data = new Gson().toJson(homeMode); // 实体类转换成 json
                // Same key that loadHomeCache reads, so the next launch can show this payload
                // before the network answers.
                SharedPreferencesTool.putString(((NewHomeFragment) getView()).getActivity(), "home_cache_data", data);
            }

            // On error or empty replies only the pull-refresh indicator stops, and the previously
            // rendered content stays.
            @Override
            public void onError(String errorMsg) {
                ((NewHomeFragment) getView()).mCvRefreshListRecyclerView.pullRefreshComplete();
            }

            @Override
            public void onEmpty(String emptyMsg) {
                ((NewHomeFragment) getView()).mCvRefreshListRecyclerView.pullRefreshComplete();
            }
        });
        // 获取购物车商品数量
        ShoppingCartHttphelper.getShoppingCart(new HttpRequestCallback() {
            @Override
            public void onSuccess(Object dataMode) {
                // The badge shows the number of cart entries. An empty cart sets it to 0, and
                // errors leave it unchanged.
                ShoppingCartMode shoppingCartMode = (ShoppingCartMode) dataMode;
                if (!ST.isEmpty(shoppingCartMode.items)) {
                    MyApplication.getInstance().updateCartBadge(shoppingCartMode.items.size());
                } else {
                    MyApplication.getInstance().updateCartBadge(0);
                }
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onEmpty(String emptyMsg) {

            }
        });
    }



    /**
     * Both onCreateView overloads route to setupView, so the view is set up the same way whichever
     * one the framework calls.
     */
    @Override
    protected void onCreateView(BeamDataFragment fragment) {
        setupView((NewHomeFragment) fragment);
    }

    /**
     * 解析首页数据
     *
     * @param homeMode 首页数据
     */
    public void renderHome(HomeMode homeMode) {
        // A null model, such as when nothing has been cached yet, leaves the current screen
        // untouched.
        if (homeMode != null) {
            // Cleared first so that repeated renders replace the rows instead of appending
            // duplicates.
            items.clear();
            banners = homeMode.banners;
            //设置轮播图
            if (!ST.isEmpty(banners)) {
                ((NewHomeFragment) getView()).banner.setPages(new CBViewHolderCreator() {

                    @Override
                    public Object createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, banners)
                        .setPageIndicator(new int[]{R.drawable.ic_point,
                                R.drawable.ic_point_onclick}).setOnItemClickListener(this);
            } else { // 无轮播图数据时，使用本地默认图
                // Cleared before adding so that repeated renders keep exactly one default page.
                localBannerIds.clear();
                localBannerIds.add(R.mipmap.bannar_default);        // 本地 图片 地址
                ((NewHomeFragment) getView()).banner.setPages(new CBViewHolderCreator() {

                    @Override
                    public Object createHolder() {
                        return new LocalImageHolderView();
                    }
                }, localBannerIds)
                        .setPageIndicator(new int[]{R.drawable.ic_point,
                                R.drawable.ic_point_onclick}).setOnItemClickListener(this);
            }

            //设置首页数据
            for (int i = 0; i < homeMode.categories.size(); i++) {
                // Categories with fewer products than columns are dropped entirely. The rest are
                // cut to a multiple of spanCount so every row is full: with 3 columns, 7 products
                // give remainder 1 and only the first 6 are shown, while 2 products hide the
                // category.
                if (homeMode.categories.get(i).products.size() >= spanCount) {  // 商品数不少于列数时
                    items.add(homeMode.categories.get(i));  // 分类标题
                    int remainder = homeMode.categories.get(i).products.size() % spanCount; // 取余
                    for (int j = 0; j < homeMode.categories.get(i).products.size() - remainder; j++) {
                        ProductsMode productsMode = homeMode.categories.get(i).products.get(j);
                        // sort_id records the product's index within its category after trimming.
                        productsMode.sort_id = j;
                        items.add(productsMode);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // Replaced on every render. Adapter position 0 is the carousel, so position i maps to
            // items index i-1. With 7 items, positions 1 to 7 are items, and 0 or anything from 8
            // up takes the full row.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    int spanSize = 1;
                    if (i == 0 || i >= (items.size() + 1)) {  // 轮播图及越界位置独占全行
                        spanSize = layoutManager.getSpanCount();
                    } else {
                        // View types 101 and 103 fill the whole row; every other type takes one
                        // column.
                        switch (adapter.getItemViewType(i - 1)) {
                            case 101:
                                spanSize = layoutManager.getSpanCount();
                                break;
                            case 103:
                                spanSize = layoutManager.getSpanCount();
                                break;
                            default:
                                break;
                        }
                    }
                    return spanSize;
                }
            });
            ((NewHomeFragment) getView()).mCvRefreshListRecyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int i) {
                    // Indexes past the end of items are ignored.
                    if (MyApplication.isAvailable() && items != null && i <= (items.size() - 1)) {
                        if (items.get(i) instanceof HomeCategoryMode) {
                            //点击分类信息
                            CategoryMode categoryMode = new CategoryMode();
                            categoryMode.name = ((HomeCategoryMode) items.get(i)).name;
                            categoryMode.id = ((HomeCategoryMode) items.get(i)).id;
                            ((NewMainTabActivity) ((NewHomeFragment) getView()).getActivity()).selectCategoryTab("");
                            EventBus.getDefault().post(new SearchEvent(1, categoryMode));
                        } else if (items.get(i) instanceof ProductsMode) {
                            //点击商品信息
                            Intent intent = new Intent(((NewHomeFragment) getView()).getActivity(), GoodsActivity.class);
                            intent.putExtra("intent_goodsId", ((ProductsMode) items.get(i)).id);
                            // Passes the main tab's current cart count along with the product id.
                            intent.putExtra("intent_shoppingcart_num", ((NewMainTabActivity) ((NewHomeFragment) getView()).getActivity()).getCartCount());
                            IntentTool.startActivity(((NewHomeFragment) getView()).getActivity(), intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * 第一次打开初始化视图
     *
     * @param view fragment对象
     */
    protected void setupView(NewHomeFragment view) {
        // Runs first because every later line reaches the fragment through getView.
        super.onCreateView(view);
        ((NewHomeFragment) getView()).recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeAdapter(((NewHomeFragment) getView()).getActivity(), items, layoutManager);
        ((NewHomeFragment) getView()).recyclerView.setAdapter(adapter);
        ((NewHomeFragment) getView()).recyclerView.addItemDecoration(new GridItemDecoration(((NewHomeFragment) getView()).getActivity()));
        ((NewHomeFragment) getView()).recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Accumulating dy tracks the distance from the top without querying the list.
                scrollOffset += dy;
                // Auto-turning stops once the list has scrolled past the screen width plus 420 px,
                // for example 1500 px on a 1080 px wide screen. Scrolling back restarts it with a
                // 5000 ms interval.
                if (scrollOffset >= ViewTool.getScreenWidth(((NewHomeFragment) getView()).getActivity()) + 420) {
                    ((NewHomeFragment) getView()).banner.stopTurning();
                } else {
                    ((NewHomeFragment) getView()).banner.startTurning(5000);
                }
                // The back-to-top button appears after one full screen height of scrolling. The
                // visibility checks keep the animations from restarting on every scroll event.
                if (scrollOffset >= ViewTool.getScreenHeight(((NewHomeFragment) getView()).getActivity())) {
                    if (((NewHomeFragment) getView()).iv_gotoup.getVisibility() == View.GONE) {
                        ((NewHomeFragment) getView()).iv_gotoup.setVisibility(View.VISIBLE);
                        showBackToTopButton();
                    }
                } else {
                    if (((NewHomeFragment) getView()).iv_gotoup.getVisibility() == View.VISIBLE) {
                        hideBackToTopButton();
                    }
                }
            }
        });
        // Shows the cached payload at once, before any network reply.
        renderHome(homeMode);
    }

    protected void onCreateFragment(NewHomeFragment f, Bundle savedInstanceState) {
        // Called before loadHomeCache because both it and the layout manager reach the activity
        // through getView.
        super.onCreate(f, savedInstanceState);
        loadHomeCache();
        layoutManager = new GridLayoutManager(((NewHomeFragment) getView()).getActivity(), spanCount);
    }

    @Override
    protected void onCreateView(Object view) {
        setupView((NewHomeFragment) view);
    }

    @Override
    protected void onCreate(Object f, Bundle savedInstanceState) {
        onCreateFragment((NewHomeFragment) f, savedInstanceState);
    }

    @Override
    public void publishObject(Object ui) {
        // Framework-published data is assumed to be a HomeMode and goes through the same rendering
        // path.
        renderHome((HomeMode) ui);      // 首页 数据装配
    }

    public void loadSearchHistory() {
        searchHistory.clear();
        // With nothing saved, the empty default makes Gson return null, and the null check leaves
        // the list empty.
        String json = SharedPreferencesTool.getString(((NewHomeFragment) getView()).getActivity(), "search_history_list", "");
        SearchHistoryMode mode = new Gson().fromJson(json, SearchHistoryMode.class);
        if (mode != null && mode.searchHistoryModeList != null) {
            searchHistory.addAll(mode.searchHistoryModeList);
        }

    }

    public void loadHomeCache() {
        String json = SharedPreferencesTool.getString(((NewHomeFragment) getView()).getActivity(), "home_cache_data", "");
        System.out.println("--------------------------------首页缓存" + json);
        // An empty cache string yields null here, which renderHome then skips.
        homeMode = new Gson().fromJson(json, HomeMode.class);
    }

    /**
     * 保存搜索 历史记录
     */
    public void saveSearchHistory() {
        // Trace with saved ["a","b",label] and a search for "b". Inserting at the front gives
        // ["b","a","b",label], and appending the label gives ["b","a","b",label,label].
        // De-duplication then keeps first occurrences, giving ["b","a",label], so a repeated
        // search moves to the front.
        SearchHistoryMode mode = new SearchHistoryMode();
        if (Const.searchText.length() > 0) {
            // Once there are more than five entries, the one just before the trailing label is
            // removed. With the steady list ["a","b","c","d","e",label], "e" goes, so the list
            // stays at six entries including the label.
            if (searchHistory.size() > 5) {
                searchHistory.remove(searchHistory.size() - 2);
            }
            searchHistory.add(0, Const.searchText);
        }
        // Appended on every save; de-duplication keeps only its first occurrence, which is the end
        // of the previous list.
        searchHistory.add("清空搜索记录"); // 最后一位

        // 去重
        ArrayList<String> list = new ArrayList<>(new LinkedHashSet<String>(searchHistory));
        mode.searchHistoryModeList.addAll(list);
        searchHistory.clear();
        searchHistory.addAll(list);

        // 存储记录
        String json = new Gson().toJson(mode);
        SharedPreferencesTool.putString(((NewHomeFragment) getView()).getActivity(), "search_history_list", json);
    }

    /*显示返回顶部按钮*/
    public void showBackToTopButton() {
        ValueAnimator va = new ValueAnimator();
        // Only the 0 to 1 animated fraction is used, driving scale and alpha together over 300 ms.
        va.setIntValues(0, 1);
        va.setDuration(300);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();
                ((NewHomeFragment) getView()).iv_gotoup.setScaleX(fraction);
                ((NewHomeFragment) getView()).iv_gotoup.setScaleY(fraction);
                ((NewHomeFragment) getView()).iv_gotoup.setAlpha(fraction);   // 透明效果
            }
        });
        va.start();
    }

    /*隐藏返回顶部按钮*/
    public void hideBackToTopButton() {
        ValueAnimator va = new ValueAnimator();
        // Mirrors showBackToTopButton by driving scale and alpha with 1 minus the fraction.
        va.setIntValues(0, 1);
        va.setDuration(300);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();
                ((NewHomeFragment) getView()).iv_gotoup.setScaleX(1 - fraction);
                ((NewHomeFragment) getView()).iv_gotoup.setScaleY(1 - fraction);
                ((NewHomeFragment) getView()).iv_gotoup.setAlpha(1f - fraction);   // 透明效果
            }
        });
        va.start();
        // 延时执行
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((NewHomeFragment) getView()).iv_gotoup.setVisibility(View.GONE);
            }
        }, 300);
    }
}
