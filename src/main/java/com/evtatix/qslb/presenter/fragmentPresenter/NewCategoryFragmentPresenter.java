/*
 * Presenter for the category screen. It loads the category list into the left ListView, with an
 * extra "全部" entry of id 0 placed first. It loads pages of products filtered by category, brand,
 * search text and sort order, and appends them to productList, which backs the product recycler
 * adapter. It also keeps the tag row of sort, price and search tags, and stores search history as
 * JSON in SharedPreferences. Most actions set pageMeta.currentPage to 1 before calling loadGoods,
 * so the next response replaces the list rather than appending to it. loadCategories or
 * initLeftCategoryList must create leftCategoryAdapter before selectCategory, resetSearch or
 * search run, because those methods call it directly.
 */
package com.evtatix.qslb.presenter.fragmentPresenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.cunoraz.tagview.Tag;
import com.google.gson.Gson;
import com.jude.beam.expansion.BeamBasePresenter;
import com.evtatix.qslb.R;
import com.evtatix.qslb.app.MyApplication;
import com.evtatix.qslb.callback.AnimCallBack;
import com.evtatix.qslb.callback.ShoppingCallBack;
import com.evtatix.qslb.common.Const;
import com.evtatix.qslb.common.data.CommonData;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.CategoryHttpHelper;
import com.evtatix.qslb.http.httphelper.GoodsHttpHelper;
import com.evtatix.qslb.http.httphelper.ShoppingCartHttphelper;
import com.evtatix.qslb.mode.MetaPage;
import com.evtatix.qslb.mode.category.CategoryMode;
import com.evtatix.qslb.mode.goods.BrandsMode;
import com.evtatix.qslb.mode.goods.GoodsListMode;
import com.evtatix.qslb.mode.goods.ProductsMode;
import com.evtatix.qslb.mode.home.HomeMode;
import com.evtatix.qslb.mode.home.SearchHistoryMode;
import com.evtatix.qslb.ui.activity.maintab.NewMainTabActivity;
import com.evtatix.qslb.ui.adapter.CateGoryRecycleAdapter;
import com.evtatix.qslb.ui.adapter.LeftCategoryAdapter;
import com.evtatix.qslb.ui.adapter.RightCategoryAdapter;
import com.evtatix.qslb.ui.fragment.category.NewCategoryFragment;
import com.evtatix.qslb.utils.AnimationUtils;
import com.evtatix.qslb.utils.InputTools;
import com.evtatix.qslb.utils.LogHelper;
import com.evtatix.qslb.utils.ST;
import com.evtatix.qslb.utils.SharedPreferencesTool;
import com.evtatix.qslb.utils.ViewTool;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 分类界面P
 */

public class NewCategoryFragmentPresenter extends BeamBasePresenter<NewCategoryFragment> {

    public RightCategoryAdapter rightCategoryAdapter;

    public CateGoryRecycleAdapter cateGoryRecycleAdapter;

    public LeftCategoryAdapter leftCategoryAdapter;

    /**
     * Either "asc" or "desc", set by the sort buttons in bindSortListeners; it stays null until
     * one of them is tapped and is passed to the product request unchanged.
     */
    public String sortOrder;

    public String keyword;

    /**
     * Brand filter sent with every product request; every reset in this class sets it back to "".
     */
    public String selectedBrand = "";

    /**
     * When non-null, its text replaces Const.searchText as the keyword in loadGoods.
     */
    public Tag searchTag;//搜索tag

    /**
     * Filled by loadHomeCache; null if nothing has been cached yet.
     */
    public HomeMode homeData;//首页缓存数据

    public GoodsListMode goodsListData;//商品列表数据

    /**
     * The circular product image that flies toward the title area after an item is added to the
     * cart; each item click replaces it.
     */
    ImageView flyImageView; //飞的小图片

    //品牌列表
    public ArrayList<BrandsMode> brands = new ArrayList<>();

    //商品列表
    public ArrayList<ProductsMode> products = new ArrayList<>();

    //商品分页数据
    public ArrayList<ProductsMode> productList = new ArrayList<>();

    //商品分页信息
    public MetaPage pageMeta = new MetaPage();

    /**
     * 0 means the "全部" entry, i.e. no category filter; selectCategory does not load goods while
     * this is -1.
     */
    public int selectedCategoryId = 0;//选中的栏目id

    /**
     * Source for the tag row: the sort tag (id 0) and price tag (id 1), plus the search tag (id 2)
     * when one is present.
     */
    public ArrayList<Tag> searchTags = new ArrayList<>();//tagcontainerLayout数据源

    /**
     * Newest search first, with the "清空搜索记录" entry kept last by saveSearchHistory.
     */
    public ArrayList<String> searchHistory = new ArrayList<>();//搜索记录

    ListView categoryListView = null;

    /**
     * Does nothing for empty text. setDefaultTags first clears searchTags and the tag row back to
     * the two default tags, so the new tag replaces any earlier search tag instead of adding to
     * it.
     */
    private void addSearchTag(CharSequence text, int action) {
        if (!text.toString().equals("")) {
            searchTag = new Tag(text.toString());
            searchTag.id = 2;
            searchTag.radius = 10.0F;
            searchTag.tagTextColor = getView().getActivity().getResources().getColor(R.color.product_keys_common_texts_color);
            searchTag.background = getView().getActivity().getResources().getDrawable(R.mipmap.remove);
            searchTag.isDeletable = true;
            setDefaultTags();
            searchTags.add(searchTag);
            if (getView().tagcontainerLayout.getTags().size() > 0) {
                LogHelper.info("addSearchTags++++++++++++++++hasTags");
            } else {
                LogHelper.info("addSearchTags++++++++++++++++not+++hasTags");
            }

            getView().tagcontainerLayout.addTags(searchTags);
        }
    }

    @Override
    protected void onCreateView(NewCategoryFragment newCategoryFragment) {
        super.onCreateView(newCategoryFragment);
    }

    //获取栏目
    public void loadCategories() {
        // On success, the shared category list is rebuilt rather than appended to, so repeated
        // refreshes do not duplicate entries. A new left adapter is then built over that list.
        CategoryHttpHelper.loadCategories(new HttpRequestCallback() {
            @Override
            public void onSuccess(Object data) {
                CommonData.categories.clear();
                CategoryMode allCategory = new CategoryMode();
                allCategory.id = 0;
                allCategory.name = "全部";
                CommonData.categories.add(allCategory);
                // Unchecked cast: the helper must deliver an ArrayList of CategoryMode, or a
                // ClassCastException is thrown at this point.
                ArrayList<CategoryMode> categories = (ArrayList<CategoryMode>) data;
                CommonData.categories.addAll(categories);
                initLeftCategoryList();
                getView().hideLoading();
            }

            @Override
            public void onError(String message) {
                getView().hideLoading();
            }

            @Override
            public void onEmpty(String message) {
                getView().hideLoading();
            }
        });
    }


    //创建商品列表适配器
    public CateGoryRecycleAdapter getCateGoryAdapter() {
        // Builds the product adapter over productList itself. loadGoods changes that list in place
        // with clear and addAll, so the adapter never needs to be rebuilt.
        cateGoryRecycleAdapter = new CateGoryRecycleAdapter(getView().getActivity(), productList, new ShoppingCallBack() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onDeleteClick(int itemId) {

            }

            @Override
            public void onItemClick(final View view, int productId, int quantity, String imageUrl) {
                // The image is loaded before the cart request so it is ready when the fly
                // animation starts after success.
                flyImageView = new ImageView(getView().getActivity());
                //图片加载库
                Glide.with(getView().getActivity())
                        .load(imageUrl)
                        .override(ViewTool.dip2px(getView().getActivity(), 100.0F), ViewTool.dip2px(getView().getActivity(), 100.0F))
                        .bitmapTransform(new CropCircleTransformation(Glide.get(getView().getActivity()).getBitmapPool()))
                        .into(flyImageView);
                getView().showLoading();
                //添加购物车
                ShoppingCartHttphelper.addToCart(productId, quantity, "", new HttpRequestCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        getView().hideLoading();
                        // getLocationInWindow fills a two-element array with the view's x and y in
                        // the window; this is the animation's start point.
                        int start[] = new int[2];
                        //获取view在屏幕中的精确位置
                        view.getLocationInWindow(start);
                        //获取区域位置
                        int end[] = ((NewMainTabActivity) getView().getActivity()).getTitleLocation();
                        AnimationUtils.animateToTarget(getView().getActivity(), flyImageView, start, end, 100, new AnimCallBack() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onEnd() {
                            }
                        });
                        getView().showToast("加入购物车成功");
                    }

                    @Override
                    public void onError(String message) {
                        getView().hideLoading();
                        getView().showToast("" + message);
                    }

                    @Override
                    public void onEmpty(String message) {
                        getView().hideLoading();
                    }
                });
            }
        });
        return cateGoryRecycleAdapter;
    }

    //选中栏目
    public void selectCategory(CategoryMode categoryMode) {
        //分页默认第一页
        pageMeta.currentPage = 1;
        keyword = "";
        getView().showMiddleLayout();
        leftCategoryAdapter.notifyDataSetChanged();
        if (selectedCategoryId != -1) {
            if (categoryMode != null) {
                if (categoryMode.id == 0) {//全部
                    getView().showMiddleLayout();
                    getView().deactivateTag(getView().getActivity().getString(R.string.default_sort_order), 0);
                    getView().deactivateTag(getView().getActivity().getString(R.string.default_price_order), 1);
                } else {
                    getView().activateTag(categoryMode.name, 0);
                    getView().deactivateTag(getView().getActivity().getString(R.string.default_price_order), 1);
                }
            }
            loadGoods();
            //更新分类列表
            leftCategoryAdapter.notifyDataSetChanged();
        }

    }

    //加载商品
    public void loadGoods() {
        String content;
        // The tag's text takes priority over the shared search text, because resetSearch clears
        // only Const.searchText and leaves searchTag as it is.
        if (searchTag == null) {
            content = Const.searchText;
        } else {
            content = searchTag.text;
        }
        // The "" + prefix turns each value into a string; a null value would be sent as "null".
        // sortOrder is passed without conversion.
        GoodsHttpHelper.loadProducts("" + selectedCategoryId, "" + selectedBrand, "" + content, "" + pageMeta.currentPage, sortOrder, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object data) {
                getView().hideLoading();
                // A first-page response scrolls back to the top, clears the old list and rebuilds
                // the right panel; later pages only append.
                if (pageMeta.currentPage == 1) {
                    getView().scrollPosition = 0;
                }
                goodsListData = (GoodsListMode) data;
                brands = goodsListData.brands;
                products = goodsListData.products;
                if (goodsListData._meta != null) {
                    // The server's paging info replaces the local object, so currentPage from here
                    // on is the value the server returned.
                    pageMeta = goodsListData._meta;
                }
                if (pageMeta.currentPage == 1) {
                    productList.clear();
                    getView().initRightCategory();
                }
                // An empty later page means the end has been reached. The meta check below can
                // still change the load-more flag set here.
                if (pageMeta.currentPage > 1 && ST.isEmpty(goodsListData.products)) {
                    getView().showToast("没有更多");
                    getView().mCvRefreshListRecyclerView.setLoadMoreEnabled(false);
                } else {
                    getView().mCvRefreshListRecyclerView.setLoadMoreEnabled(true);
                }
                if (goodsListData._meta != null) {
                    // If everything fits in one page, for example 8 items with a page size of 10,
                    // load-more is turned off. If totalItems exceeds pageSize, load-more stays on
                    // only while products keep arriving. An empty page 3 therefore stays disabled
                    // from the check above.
                    if (goodsListData._meta.totalItems <= goodsListData._meta.pageSize) {//数据值够一页
                        getView().mCvRefreshListRecyclerView.setLoadMoreEnabled(false);
                    } else if (!ST.isEmpty(goodsListData.products)) {
                        getView().mCvRefreshListRecyclerView.setLoadMoreEnabled(true);
                    }
                } else {
                    getView().mCvRefreshListRecyclerView.setLoadMoreEnabled(false);
                }
                // A null product array is treated as empty so addAll below does not throw.
                if (products == null) {
                    products = new ArrayList<>();
                }
                productList.addAll(products);
                getView().updateGoodsList();
                getView().finishRefresh();
            }

            @Override
            public void onError(String message) {
                // Both a failure and an empty reply show the network-error view; no product list
                // is shown for either.
                getView().hideLoading();
                getView().showNetworkError();
            }

            @Override
            public void onEmpty(String message) {
                getView().hideLoading();
                getView().showNetworkError();
            }
        });
    }

    @Override
    protected void onCreate(NewCategoryFragment newCategoryFragment, Bundle savedState) {
        super.onCreate(newCategoryFragment, savedState);
    }

    public void initLeftCategoryList() {
        leftCategoryAdapter = new LeftCategoryAdapter(getView().getActivity(), CommonData.categories);
        getView().lv_category_left.setAdapter(leftCategoryAdapter);
        getView().lv_category_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored while logged out, and also for positions beyond the current
                // list, which can happen after the list has been rebuilt.
                if (!MyApplication.isLogin()) {
                    return;
                }
                if (CommonData.categories == null || position > (CommonData.categories.size() - 1)) {
                    return;
                }
                // Before loading, clears the search, keyword, brand and scroll position and resets
                // the price tag, so a category pick always starts unfiltered.
                getView().clearSearch();
                pageMeta.currentPage = 1;
                leftCategoryAdapter.notifyDataSetChanged();
                keyword = "";
                selectedBrand = "";
                getView().scrollPosition = 0;
                getView().showMiddleLayout();
                getView().deactivateTag(getView().getActivity().getString(R.string.default_price_order), 1);
                getView().showLoading();
                CategoryMode categoryMode = CommonData.categories.get(position);
                // Tapping the category that is already selected toggles back to "全部". For example,
                // tapping id 5 twice: the first tap selects 5, the second sets 0 and runs
                // resetSearch. Tapping "全部" while it is already selected also goes through
                // resetSearch.
                if (categoryMode.id == selectedCategoryId) {//当前已选中
                    selectedCategoryId = 0;
                    leftCategoryAdapter.setSelectedId(selectedCategoryId);
                    getView().deactivateTag(getView().getActivity().getString(R.string.default_sort_order), 0);
                    resetSearch();
                } else {
                    selectedCategoryId = categoryMode.id;
                    leftCategoryAdapter.setSelectedId(selectedCategoryId);
                    selectCategory(categoryMode);
                }
            }
        });
    }

    //恢复默认
    public void resetSearch() {
        pageMeta.currentPage = 1;
        selectedCategoryId = 0;
        leftCategoryAdapter.setSelectedId(selectedCategoryId);
        keyword = "";
        Const.searchText = "";
        refreshData();
    }

    /**
     * The two requests run at the same time and either may finish first; each hides the loading
     * view on completion. Because loadCategories builds a new left adapter, the left list also
     * takes the current selection from selectedCategoryId.
     */
    public void refreshData() {
        pageMeta.currentPage = 1;
        getView().showLoading();
        loadCategories();
        loadGoods();
    }

    /**
     * Both buttons reset to page 1, so the newly sorted results replace the list instead of being
     * appended to it.
     */
    public void bindSortListeners() {
        getView().rl_asc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortOrder = "asc";
                pageMeta.currentPage = 1;
                getView().dismissPopupWindow();
                getView().showLoading();
                loadGoods();
            }
        });
        getView().rl_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageMeta.currentPage = 1;
                sortOrder = "desc";
                getView().dismissPopupWindow();
                getView().showLoading();
                loadGoods();
            }
        });
    }

    /**
     * Hides the keyboard and jumps the product list to the top, but only when it has child views.
     * The search then runs across all categories. Empty text shows a prompt and skips the request,
     * but the category selection has already been reset by then.
     */
    public void search() {
        InputTools.hideKeyboard(getView().et_search_title);
        if (getView().familiarRecyclerView.getChildCount() > 0) {
            getView().familiarRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        pageMeta.currentPage = 1;
        keyword = "";
        selectedCategoryId = 0;
        leftCategoryAdapter.setSelectedId(selectedCategoryId);
        if (!ST.isEmpty(Const.searchText)) {
            addSearchTag(Const.searchText, 2);
            getView().et_search_title.setText(Const.searchText);
            saveSearchHistory();
            refreshData();
        } else {
            getView().showToast(getView().getActivity().getResources().getString(R.string.please_input_keyword));
        }
    }

    /**
     * Builds the two fixed, non-deletable tags with ids 0 and 1. The tag row is emptied before
     * they are added, so calling this repeatedly does not pile up tags.
     */
    public void setDefaultTags() {
        Tag sortTag = new Tag(getView().getActivity().getString(R.string.default_sort_order));
        sortTag.id = 0;
        sortTag.radius = 10.0F;
        sortTag.isDeletable = false;
        sortTag.tagTextColor = getView().getActivity().getResources().getColor(R.color.color_6c6c6c);
        sortTag.background = getView().getActivity().getResources().getDrawable(R.mipmap.ic_selector_phone);
        Tag priceTag = new Tag(getView().getActivity().getString(R.string.default_price_order));
        priceTag.id = 1;
        priceTag.radius = 10.0F;
        priceTag.isDeletable = false;
        priceTag.tagTextColor = getView().getActivity().getResources().getColor(R.color.color_6c6c6c);
        priceTag.background = getView().getActivity().getResources().getDrawable(R.mipmap.ic_selector_phone);
        searchTags.clear();
        searchTags.add(sortTag);
        searchTags.add(priceTag);
        if (getView().tagcontainerLayout.getTags().size() > 0) {
            LogHelper.info("setDefaultTags++++++++++++++++hasTags");
        } else {
            LogHelper.info("setDefaultTags++++++++++++++++not+++hasTags");
        }
        getView().tagcontainerLayout.removeAll();
        getView().tagcontainerLayout.addTags(searchTags);
    }

    /**
     * With nothing stored, the default "" goes to Gson, which returns null; the null checks leave
     * the history empty in that case.
     */
    public void loadSearchHistory() {
        searchHistory.clear();
        String jsonString = SharedPreferencesTool.getString(getView().getActivity(), "search_history_list", "");
        SearchHistoryMode searchHistoryMode = new Gson().fromJson(jsonString, SearchHistoryMode.class);
        if (searchHistoryMode != null && searchHistoryMode.searchHistoryModeList != null) {
            searchHistory.addAll(searchHistoryMode.searchHistoryModeList);
        }
    }

    /**
     * Replaces homeData with whatever is stored, which is null when no cache has been saved.
     */
    public void loadHomeCache() {
        String homeJsonString = SharedPreferencesTool.getString(getView().getActivity(), "home_cache_data", "");
        System.out.println("--------------------------------首页缓存" + homeJsonString);
        homeData = new Gson().fromJson(homeJsonString, HomeMode.class);
    }


    /**
     * The new text goes to the front, the clear entry is added at the end, and a LinkedHashSet
     * removes duplicates, keeping each entry's first position. Example: ["a","清空搜索记录"] plus a
     * search for "b" gives ["b","a","清空搜索记录","清空搜索记录"], which becomes ["b","a","清空搜索记录"].
     * Searching "a" again moves it to the front: ["a","b","清空搜索记录"].
     */
    public void saveSearchHistory() {
        SearchHistoryMode searchHistoryMode = new SearchHistoryMode();
        if (Const.searchText.length() > 0) {
            // Trimming only starts once the list holds more than 5 entries. It removes the element
            // just before the last, which is normally the oldest search, since the clear entry
            // sits last. A full list of 5 searches plus the clear entry therefore drops its oldest
            // search before the new one is added.
            if (searchHistory.size() > 5) {
                searchHistory.remove(searchHistory.size() - 2);
            }
            searchHistory.add(0, Const.searchText);
        }
        searchHistory.add("清空搜索记录");
        ArrayList<String> hisList = new ArrayList<>(new LinkedHashSet<String>(searchHistory));//移除重复元素
        searchHistoryMode.searchHistoryModeList.addAll(hisList);
        // The in-memory list is updated with the de-duplicated result so it matches what is
        // stored.
        searchHistory.clear();
        searchHistory.addAll(hisList);
        String jsonString = new Gson().toJson(searchHistoryMode);
        SharedPreferencesTool.putString(getView().getActivity(), "search_history_list", jsonString);
    }

}
