/*
 * Renders a product list for one category screen, with pull-to-refresh and paging, a search box
 * that fades in and out, a row of tags that opens the category and brand drawers, a brand index
 * grouped by pinyin initial with a letter side bar, network and empty-state views, and a one-time
 * guide overlay. Data and loading live in the presenter (brands, productList, searchTags,
 * pageMeta, selectedBrand). This fragment draws that data and turns user actions into presenter
 * calls. onCreateView injects views and wires listeners, and wiring ends by starting the category
 * and goods loads. Network and search events arrive through EventBus between onCreate and
 * onDestroy.
 */
package com.evtatix.qslb.ui.fragment.category;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.jude.beam.bijection.BeamFragment;
import com.jude.beam.bijection.RequiresPresenter;
import com.evtatix.qslb.R;
import com.evtatix.qslb.common.Const;
import com.evtatix.qslb.event.EventNetwork;
import com.evtatix.qslb.event.SearchEvent;
import com.evtatix.qslb.presenter.fragmentPresenter.NewCategoryFragmentPresenter;
import com.evtatix.qslb.ui.activity.maintab.NewMainTabActivity;
import com.evtatix.qslb.ui.adapter.RightCategoryAdapter;
import com.evtatix.qslb.ui.adapter.SearchHistoryAdapter;
import com.evtatix.qslb.ui.base.BaseFragment;
import com.evtatix.qslb.ui.widget.DrawerLayoout.MyDrawerLayout;
import com.evtatix.qslb.ui.widget.LoadMoreView;
import com.evtatix.qslb.ui.widget.indexrecycleview.adapter.ContactAdapter;
import com.evtatix.qslb.ui.widget.indexrecycleview.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersDecoration;
import com.evtatix.qslb.ui.widget.indexrecycleview.model.ContactModel;
import com.evtatix.qslb.ui.widget.indexrecycleview.pinyin.HanziToPinyin;
import com.evtatix.qslb.ui.widget.indexrecycleview.pinyin.PinyinComparator;
import com.evtatix.qslb.ui.widget.indexrecycleview.widget.SideBar;
import com.evtatix.qslb.ui.widget.indexrecycleview.widget.TouchableRecyclerView;
import com.evtatix.qslb.utils.LogHelper;
import com.evtatix.qslb.utils.SharedPreferencesTool;
import com.evtatix.qslb.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * getPresenter() in this fragment returns an instance of the presenter class named here, which the
 * Beam base class supplies.
 */
@RequiresPresenter(NewCategoryFragmentPresenter.class)
public class NewCategoryFragment extends BeamFragment<NewCategoryFragmentPresenter> {
    /**
     * Wrapper that supplies pull-refresh and load-more. The scrolling list inside it is held
     * separately in familiarRecyclerView.
     */
    @InjectView(R.id.cv_refresh_list_recycler)
    public FamiliarRefreshRecyclerView mCvRefreshListRecyclerView;
    @InjectView(R.id.main_left_drawer_layout)
    View main_left_drawer_layout;
    @InjectView(R.id.main_right_drawer_layout)
    View main_right_drawer_layout;
    @InjectView(R.id.drawer_layout)
    MyDrawerLayout drawer_layout;
    @InjectView(R.id.iv_title_left)
    ImageView iv_title_left;
    @InjectView(R.id.iv_title_right)
    ImageView iv_title_right;
    @InjectView(R.id.et_search_title)
    public EditText et_search_title;
    @InjectView(R.id.tv_search)
    ImageView tv_search;
    @InjectView(R.id.rl_search)
    RelativeLayout rl_search;
    @InjectView(R.id.lv_category_left)
    public ListView lv_category_left;
    @InjectView(R.id.rl_asc)
    public View rl_asc;
    @InjectView(R.id.rl_desc)
    public View rl_desc;
    @InjectView(R.id.iv_gotoup)
    public ImageView iv_gotoup;
    @InjectView(R.id.sidrbar)
    SideBar mSideBar;
    @InjectView(R.id.group_dialog)
    TextView mUserDialog;
    @InjectView(R.id.rv_contact)
    TouchableRecyclerView mRecyclerView;

    @InjectView(R.id.tagcontainer)
    public TagView tagcontainerLayout;
    @InjectView(R.id.iv_reinput)
    View iv_reinput;
    @InjectView(R.id.tv_choose_cate)
    View tv_choose_cate;

    @InjectView(R.id.ll_empty)
    View ll_empty;
    @InjectView(R.id.ll_networkstatus)
    View ll_networkstatus;
    @InjectView(R.id.tv_networkstatus3)
    TextView tv_networkstatus3;
    @InjectView(R.id.root_load)
    RelativeLayout root_load;
    @InjectView(R.id.network_status)
    RelativeLayout network_status;
    /**
     * Taken from the wrapper in onCreateView. Scroll-to-top calls and the scroll listener use it,
     * so it must be set before bindListeners runs.
     */
    public FamiliarRecyclerView familiarRecyclerView;
    /**
     * Records whether showLoading has shown the overlay, so hideLoading changes visibility only
     * once per showLoading.
     */
    private boolean loading = false;
    Context context;
    /**
     * Last position the side bar jumped to. setupContactList scrolls to one row before it after
     * rebuilding; for example, a jump to 12 restores at 11.
     */
    public int scrollPosition;
    ListView historyListView = null;
    @InjectView(R.id.tv_sort)
    View tv_sort;
    @InjectView(R.id.tv_brand)
    View tv_brand;
    PopupWindow popupWindow;
    int guideImageRes;
    /**
     * Attaches an empty Bundle, so code that reads getArguments() gets an empty bundle instead of
     * null.
     */
    public static NewCategoryFragment newInstance() {
        NewCategoryFragment newCategoryFragment = new NewCategoryFragment();
        newCategoryFragment.setArguments(new Bundle());
        return newCategoryFragment;
    }

    //===============联系人====================
    private HanziToPinyin hanziToPinyin;
    private PinyinComparator pinyinComparator;
    ContactAdapter contactAdapter;
    /**
     * allMembers collects and sorts the brand entries, and displayedMembers is the list passed to
     * ContactAdapter. buildContacts clears and refills both lists in place instead of replacing
     * them.
     */
    private List<ContactModel.MembersEntity> allMembers = new ArrayList<>();
    private List<ContactModel.MembersEntity> displayedMembers = new ArrayList<>();
    private StickyRecyclerHeadersDecoration headersDecoration;
    SearchHistoryAdapter searchHistoryAdapter;
    //==============联系人===================

    public int offset = 0;

    /**
     * Builds the brand index. The side bar maps a touched letter to an adapter position, the
     * member lists are rebuilt, and the adapter is created or reused. The sticky-header decoration
     * is then replaced, and the list is scrolled back near scrollPosition.
     */
    private void setupContactList() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String str) {
                // getPositionForSection returns -1 when no brand starts with that letter; the list
                // is left where it is in that case.
                int position = contactAdapter.getPositionForSection(str.charAt(0));
                if (position != -1) {
                    scrollPosition = position;
                    mRecyclerView.getLayoutManager().scrollToPosition(position);
                }
            }
        });
        buildContacts();
        // The first call creates the adapter. A click scrolls the goods list to the top, hides the
        // search box, stores the brand on the presenter, and reloads the goods.
        if (contactAdapter == null) {
            contactAdapter = new ContactAdapter(getActivity(), displayedMembers, new ContactAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String brandName) {
                    if (familiarRecyclerView.getChildCount() > 0) {
                        familiarRecyclerView.getLayoutManager().scrollToPosition(0);
                    }
                    animateHide();
                    getPresenter().selectedBrand = brandName;
                    contactAdapter.setSelectBrand(brandName);
                    getPresenter().refreshData();
                }
            });
        } else {
            // selectedBrand must not be null here. With a brand selected, the existing adapter is
            // kept and only its highlight is updated. With none selected, a fresh adapter is
            // built.
            if (getPresenter().selectedBrand.length() > 0) {
                contactAdapter.setSelectBrand(getPresenter().selectedBrand);
            } else {
                contactAdapter.setSelectBrand(getPresenter().selectedBrand);
                contactAdapter = new ContactAdapter(getActivity(), displayedMembers, new ContactAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String brandName) {
                        if (familiarRecyclerView.getChildCount() > 0) {
                            familiarRecyclerView.getLayoutManager().scrollToPosition(0);
                        }
                        animateHide();
                        getPresenter().selectedBrand = brandName;
                        contactAdapter.setSelectBrand(brandName);
                        getPresenter().refreshData();
                    }
                });
            }
        }
        // The old decoration must be removed before a new one is added; otherwise each rebuild
        // stacks another header layer on the list.
        if (headersDecoration != null) {
            headersDecoration.invalidateHeaders();
            mRecyclerView.removeItemDecoration(headersDecoration);
        }
        mRecyclerView.invalidate();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The decoration is built on whichever adapter was chosen above, so it has to follow the
        // adapter choice.
        headersDecoration = new StickyRecyclerHeadersDecoration(contactAdapter);
        mRecyclerView.addItemDecoration(headersDecoration);
        mRecyclerView.setAdapter(contactAdapter);
        mRecyclerView.getLayoutManager().scrollToPosition(scrollPosition - 1);
    }

    /**
     * Turns the presenter's brands into index entries. Each entry keeps its id and name, uses the
     * full pinyin as its sort key, and takes the upper-cased first pinyin letter as its section,
     * or "#" when that letter is outside A-Z. For example, a pinyin starting with "b" goes under
     * "B", and one starting with "3" goes under "#". hanziToPinyin and pinyinComparator must
     * already be set.
     */
    private void buildContacts() {
        allMembers.clear();
        displayedMembers.clear();
        // With null or empty brands, both lists stay empty after the clears above.
        if (getPresenter().brands != null && getPresenter().brands.size() > 0) {
            for (int i = 0; i < getPresenter().brands.size(); i++) {
                ContactModel.MembersEntity member = new ContactModel.MembersEntity();
                member.setId(getPresenter().brands.get(i).id);
                member.setUsername(getPresenter().brands.get(i).name);
                member.setProfession("brand");
                String pinyin = hanziToPinyin.getPinyin(getPresenter().brands.get(i).name);
                // substring(0, 1) needs a non-empty pinyin string.
                String sortString = pinyin.substring(0, 1)
                        .toUpperCase();
                member.setSortLetters(pinyin);
                if (sortString.matches("[A-Z]")) {
                    member.setFristLetter(sortString.toUpperCase());
                } else {
                    member.setFristLetter("#");
                }

                allMembers.add(member);
            }
            Collections.sort(allMembers, pinyinComparator);
            displayedMembers.addAll(allMembers);
        }
    }

    /**
     * Wires list paging, scroll-to-top, the search box, the tag row and network retry, then starts
     * the first data loads.
     */
    private void bindListeners() {
        mCvRefreshListRecyclerView.setOnPullRefreshListener(new FamiliarRefreshRecyclerView.OnPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                // 下拉刷新事件
                getPresenter().refreshData();
            }
        });
        mCvRefreshListRecyclerView.setOnLoadMoreListener(new FamiliarRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 加载更多事件
                getPresenter().pageMeta.currentPage++;
                // currentPage is advanced before loadGoods, so the presenter fetches the next
                // page. With page 3 loaded, a load-more request asks for page 4.
                getPresenter().loadGoods();
            }
        });

        // The button appears once the list has scrolled more than its own height. For example,
        // with a height of 1000 px, an offset of 1200 shows it and 800 hides it.
        familiarRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 滚动超过一屏时显示回到顶部按钮
                if (recyclerView.computeVerticalScrollOffset() > recyclerView.getHeight()) {
                    iv_gotoup.setVisibility(View.VISIBLE);
                } else {
                    iv_gotoup.setVisibility(View.GONE);
                }
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with "" turns the Editable into a String.
                String keyword = et_search_title.getText() + "";
                // Input that is empty or only spaces shows the prompt dialog instead of searching.
                // A real search stores the text in Const.searchText, restarts at page 1 and hides
                // the box.
                if (keyword.trim()
                        .length() > 0) {
                    Const.searchText = keyword;
                    getPresenter().pageMeta.currentPage = 1;
                    animateHide();
                    getPresenter().search();
                } else {
                    new AlertDialog.Builder(getActivity()).setMessage("请输入关键词")
                            .setPositiveButton("确定", null)
                            .show();
                }

            }
        });

        et_search_title.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN runs the search once per Enter press. Returning true
                // consumes the key, so the field does not also handle it.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    tv_search.performClick();
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) et_search_title.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(et_search_title.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        et_search_title.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    animateShow();
                }
                // Returning false lets the EditText still take focus and place the cursor after
                // the fade-in starts.
                return false;
            }
        });

        tagcontainerLayout.setOnTagDeleteListener(new TagView.OnTagDeleteListener() {
            @Override
            public void onTagDeleted(TagView view, Tag tag, int position) {
                // Tags at positions 0 and 1 are the fixed drawer tags, so deleting them opens the
                // guide or the brand drawer. Deleting any later tag resets it to its non-deletable
                // style.
                if (position == 0) {
                    showCategoryGuide();
                } else if (position == 1) {
                    toggleRightDrawer();
                } else {
                    deactivateTag(tag.text, position);
                }
            }
        });
        tagcontainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                if (position == 0) {
                    toggleLeftDrawer();
                } else if (position == 1) {
                    toggleRightDrawer();
                }
            }
        });

        tv_networkstatus3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the reload handler that showNetworkStatus attaches to network_status.
                network_status.performClick();
            }
        });

        iv_gotoup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                familiarRecyclerView.getLayoutManager()
                        .scrollToPosition(0);
            }
        });

        // Loads start only after every listener above is attached, so results arriving early find
        // the views ready.
        getPresenter().loadCategories();

        getPresenter().loadGoods();
    }

    /**
     * Sets up the back icon, which clears the search and brand filter and reloads, the re-input
     * button, and a watcher that drops the search tag when the text is cleared.
     */
    private void bindTitleListeners() {
        iv_title_left.setImageResource(R.mipmap.icon_back);
        iv_title_left.setVisibility(View.VISIBLE);

        iv_title_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 清除所有搜索
                clearSearch();
                getPresenter().selectedBrand = "";
                if (contactAdapter != null) {
                    contactAdapter.setSelectBrand("");
                }
                getPresenter().refreshData();
            }
        });

        iv_reinput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                animateShow();

            }
        });


        //==============================================【输入框监听】=====================================================
        et_search_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Clearing the text removes the presenter's search tag from searchTags and redraws
                // every tag from that list. Text edits that leave characters, or clearing when no
                // search tag exists, change nothing.
                if ((charSequence == null || charSequence.length() == 0) && getPresenter().searchTag != null) {
                    getPresenter().searchTags.remove(getPresenter().searchTag);
                    getPresenter().searchTag = null;
                    tagcontainerLayout.removeAll();
                    tagcontainerLayout.addTags(getPresenter().searchTags);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    /**
     * Shows the empty view for a null or empty product list and the list otherwise, then refreshes
     * the adapter. The spinners are stopped in both cases.
     */
    public void updateGoodsList() {
        if (getPresenter().productList == null || getPresenter().productList.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
            ll_networkstatus.setVisibility(View.GONE);
            mCvRefreshListRecyclerView.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.GONE);
            ll_networkstatus.setVisibility(View.GONE);
            mCvRefreshListRecyclerView.setVisibility(View.VISIBLE);

        }
        getPresenter().cateGoryRecycleAdapter.notifyDataSetChanged();
        finishRefresh();
    }

    /**
     * The brand adapter is rebuilt from the current brands before the index, so both reflect the
     * same data.
     */
    public void initRightCategory() {
        getPresenter().rightCategoryAdapter = new RightCategoryAdapter(context, getPresenter().brands);

        //      创建联系人数据
        setupContactList();
    }

    public void showNetworkError() {
        ll_networkstatus.setVisibility(View.VISIBLE);
        ll_empty.setVisibility(View.GONE);
        mCvRefreshListRecyclerView.setVisibility(View.GONE);
        // Locking the drawers closed keeps them from being opened over the error view.
        // updateNetworkState unlocks them when the connection returns.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        finishRefresh();
    }

    public void showMiddleLayout() {
        ll_empty.setVisibility(View.GONE);
        ll_networkstatus.setVisibility(View.GONE);
        mCvRefreshListRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Both completions are called whichever gesture started the load, so neither spinner is left
     * running.
     */
    public void finishRefresh() {
        mCvRefreshListRecyclerView.loadMoreComplete();
        mCvRefreshListRecyclerView.pullRefreshComplete();
    }

    /**
     * setText("") fires the watcher from bindTitleListeners, which already drops and redraws the
     * search tag if one is set. The search and page are reset, and the tag row is trimmed to its
     * first two tags.
     */
    public void clearSearch() {
        et_search_title.setText("");
        Const.searchText = "";
        getPresenter().pageMeta.currentPage = 1;
        if (familiarRecyclerView.getChildCount() > 0) {
            familiarRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        if (getPresenter().searchTag != null) {
            getPresenter().searchTags.remove(getPresenter().searchTag);
            getPresenter().searchTag = null;
        }
        // Children 0 and 1 are the fixed drawer tags, so only the tag at index 2 is removed.
        if (tagcontainerLayout.getChildCount() > 2) {
            tagcontainerLayout.remove(2);

        }
    }

    //============================================【弹出分类附图引导】=======================================
    public void showCategoryGuide() {
        // The guide is laid over the main tab's category view. Nothing happens when that view is
        // missing, when its parent is not a FrameLayout, or when the preference says the guide was
        // seen.
        final View view = getActivity().getWindow().getDecorView().findViewById(R.id.tab_category);
        if (view != null) {
            // 检测是否显示过引导页
            boolean isShowed = SharedPreferencesTool.getBoolean(context, "share_category_guide", false);
            if (!isShowed) {
                ViewParent parent = view.getParent();
                if (parent instanceof FrameLayout) {

                    final FrameLayout parentLayout = (FrameLayout) parent;

                    guideImageRes = R.mipmap.guide_category_add;

                    if (guideImageRes != 0) {
                        final ImageView imageView = new ImageView(getActivity());
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageResource(guideImageRes);
                        // The seen flag is written only when the overlay is tapped, so the guide
                        // keeps appearing on later calls until the user dismisses it.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                parentLayout.removeView(imageView);
                                SharedPreferencesTool.putBoolean(context, "share_category_guide", true);
                            }
                        });
                        parentLayout.addView(imageView);
                    }

                }
            }
        }
    }


    //【侧滑】
    public void toggleLeftDrawer() {
        // Opens the left drawer when it is closed and closes it when it is open.
        if (!drawer_layout.isDrawerOpen(main_left_drawer_layout)) {
            drawer_layout.openDrawer(main_left_drawer_layout);
        } else {
            drawer_layout.closeDrawer(main_left_drawer_layout);
        }
    }

    public void toggleRightDrawer() {
        if (!drawer_layout.isDrawerOpen(main_right_drawer_layout)) {
            drawer_layout.openDrawer(main_right_drawer_layout);
        } else {
            drawer_layout.closeDrawer(main_right_drawer_layout);
        }
    }

    public void closeLeftDrawer() {
        // The null check lets event handlers call this even when no view is bound.
        if (drawer_layout != null && drawer_layout.isDrawerOpen(main_left_drawer_layout)) {
            drawer_layout.closeDrawer(main_left_drawer_layout);
        }
    }

    public void closeRightDrawer() {
        if (drawer_layout != null && drawer_layout.isDrawerOpen(main_right_drawer_layout)) {
            drawer_layout.closeDrawer(main_right_drawer_layout);
        }
    }

    public void showLoading() {
        loading = true;
        root_load.setVisibility(View.VISIBLE);
    }

    /**
     * The message asks that the main layout include include_load_layout.
     */
    public void hideLoading() {
        try {
            if (loading) {
                root_load.setVisibility(View.GONE);
                loading = false;
            }
        } catch (Exception e) {
            throw new RuntimeException("请确保主布局里添加了include_load_layout");
        }
    }

    /**
     * Each call sets a new click listener that reloads from page 1, replacing the previous one.
     */
    public void showNetworkStatus() {
        network_status.setVisibility(View.VISIBLE);
        network_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().pageMeta.currentPage = 1;
                getPresenter().loadGoods();
            }
        });
    }

    public void hideNetworkStatus() {
        if (network_status != null) network_status.setVisibility(View.GONE);
    }

    public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The int values are never read; alpha follows the animated fraction from 0 to 1 over 300 ms,
     * and the re-input button is hidden on each frame.
     */
    public void animateShow() {
        ValueAnimator animator = new ValueAnimator();
        animator.setIntValues(0, 1);
        animator.setDuration(300L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                et_search_title.setAlpha(animation.getAnimatedFraction());
                iv_reinput.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    public void animateHide() {
        ValueAnimator animator = new ValueAnimator();
        animator.setIntValues(0, 1);
        animator.setDuration(300L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fraction rises from 0 to 1, so alpha falls from 1 to 0.
                et_search_title.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.start();
        // 动画结束后显示重新输入按钮
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_reinput.setVisibility(View.VISIBLE);
            }
        }, 300L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are injected before anything else touches them. familiarRecyclerView is read from
        // the wrapper before bindListeners uses it, and the pinyin helpers are created only after
        // the first loads have been started.
        View view = inflater.inflate(R.layout.fragment_category_new, container, false);
        ButterKnife.inject(this, view);
        context = getActivity();

        getPresenter().setDefaultTags();
        getPresenter().bindSortListeners();
        bindTitleListeners();

        mCvRefreshListRecyclerView.setLoadMoreView(new LoadMoreView(getActivity()));

        mCvRefreshListRecyclerView.setColorSchemeColors(0xffff5000, Color.RED, Color.YELLOW, Color.GREEN);
        familiarRecyclerView = mCvRefreshListRecyclerView.getFamiliarRecyclerView();
        familiarRecyclerView.setItemAnimator(new DefaultItemAnimator());
        familiarRecyclerView.setAdapter(getPresenter().getCateGoryAdapter());

        bindListeners();

        hanziToPinyin = HanziToPinyin.getInstance();
        pinyinComparator = new PinyinComparator();
        mSideBar.setTextView(mUserDialog);

        return view;
    }

    /**
     * 激活 菜单
     */
    public void activateTag(CharSequence str, int position) {
        if (!str.toString()
                .equals("")) {
            String text = str.toString();
            Tag tag = getPresenter().searchTags.get(position);
            tag.text = text;
            tag.isDeletable = true;
            tag.tagTextColor = context.getResources()
                    .getColor(R.color.white);
            tag.background = context.getResources()
                    .getDrawable(R.drawable.shape_search_tag_bg_unclick);

            if (tagcontainerLayout.getTags()
                    .size() > 0) {
                LogHelper.info("setTagsDeletable++++++++++++++++hasTags");
            } else {
                LogHelper.info("setTagsDeletable++++++++++++++++not+++hasTags");
            }

            tagcontainerLayout.removeAll();
            tagcontainerLayout.addTags(getPresenter().searchTags);
        }
    }

    /**
     * Reverses activateTag: the tag becomes non-deletable with the focus style, and the goods list
     * scrolls to the top first.
     */
    public void deactivateTag(CharSequence str, int position) {
        if (!str.toString()
                .equals("")) {
            if (familiarRecyclerView.getChildCount() > 0) {
                familiarRecyclerView.getLayoutManager().scrollToPosition(0);
            }
            String text = str.toString();
            Tag tag = getPresenter().searchTags.get(position);
            tag.text = text;
            tag.isDeletable = false;
            tag.tagTextColor = context.getResources()
                    .getColor(R.color.text_fouce);
            tag.background = context.getResources()
                    .getDrawable(R.drawable.shape_search_tag_bg_focus);

            tagcontainerLayout.removeAll();
            tagcontainerLayout.addTags(getPresenter().searchTags);
        }
    }

    public void showToast(String msg) {
        ToastUtils.getInstance()
                .show(msg);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Goods load only while the product list is empty, which happens the first time the page
        // is shown. productList must not be null here.
        if (isVisibleToUser) {
            // 第一次可见时加载第一页
            if (getPresenter().productList.size() == 0) {
                showLoading();
                getPresenter().pageMeta.currentPage = 1;
                getPresenter().loadGoods();
            }
            showCategoryGuide();

            ((NewMainTabActivity) getActivity()).setKeyboardListener(new BaseFragment.OnKeyboardLayoutListener() {
                @Override
                public void keyboardShow(boolean isShow, int keyboardHeight) {
                    if (isShow) {
                        offset = keyboardHeight;
                    } else {
                        offset = 0;
                    }
                }

            });
        } else {

            if (getActivity() != null) {
                ((NewMainTabActivity) getActivity()).setKeyboardListener(null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().loadSearchHistory();
        // The isRegistered check avoids a second registration, which greenrobot EventBus rejects
        // with an exception.
        if (!EventBus.getDefault()
                .isRegistered(this)) {
            EventBus.getDefault()
                    .register(this);
        }

    }

    @Override
    public void onDestroy() {
        // Unregistering here stops the bus from calling onEvent on a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * When disconnected, shows the retry banner and error view and locks the drawers. When
     * connected, hides the banner and unlocks the drawers, leaving the list views as they are.
     */
    public void updateNetworkState(boolean connected) {
        //网络未连接
        if (!connected) {
            showNetworkStatus();
            ll_networkstatus.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
            mCvRefreshListRecyclerView.setVisibility(View.GONE);
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            hideNetworkStatus();
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * EventBus calls this for each posted EventNetwork. Type 0 marks the network as disconnected,
     * 1 and 2 mark it as connected, and any other value is ignored.
     */
    public void onEvent(EventNetwork event) {
        switch (event.networkType) {
            //无网络
            case 0:
                updateNetworkState(false);
                break;
            case 1:
                updateNetworkState(true);
                break;
            case 2:
                updateNetworkState(true);
                break;
            default:
                break;
        }
    }

    /**
     * Closes both drawers and scrolls to the top. Type 0 reloads products for the current search;
     * any other type needs event.category, which sets the selected category, updates the left
     * highlight when that adapter exists, and loads the category.
     */
    public void onEvent(SearchEvent event) {
        closeLeftDrawer();
        closeRightDrawer();
        if (familiarRecyclerView != null && familiarRecyclerView.getChildCount() > 0) {
            familiarRecyclerView.getLayoutManager()
                    .scrollToPosition(0);
        }
        if (event.type == 0) {
            getPresenter().refreshData();  // 搜索产品

        } else {
            getPresenter().selectedCategoryId = event.category.id;
            if (getPresenter().leftCategoryAdapter != null) {
                getPresenter().leftCategoryAdapter.setSelectedId(getPresenter().selectedCategoryId);
            }
            getPresenter().selectCategory(event.category);
        }

    }
}
