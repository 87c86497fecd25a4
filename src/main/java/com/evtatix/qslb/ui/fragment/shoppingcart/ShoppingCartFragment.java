/*
 * Shows the user's shopping cart as a list with empty, error and summary states, an edit mode for
 * batch deletion, and a checkout action. loadCart stores the server's cart in cartData, and
 * bindCartData copies its items into goodsList, the list the adapter shares. bindCartData also
 * switches the visible views, resets the selected total and leaves edit mode. The adapter reports
 * quantity or attribute edits through onRefresh, which runs syncChangedCart, and reports selection
 * changes through onChooseChanged, which keeps selectedTotal and the delete bar in step. initView
 * must run before any load, because bindCartData, onResume and the listeners use the cartAdapter
 * and recyclerView it creates.
 */
package com.evtatix.qslb.ui.fragment.shoppingcart;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

import com.andview.refreshview.XRefreshView;
import com.flyco.dialog.listener.OnBtnClickL;
import com.evtatix.qslb.R;
import com.evtatix.qslb.app.MyApplication;
import com.evtatix.qslb.callback.ShoppingCallBack;
import com.evtatix.qslb.callback.ShoppingCartChooseCallback;
import com.evtatix.qslb.common.data.CommonData;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.ShoppingCartHttphelper;
import com.evtatix.qslb.mode.cart.CartGoodsMode;
import com.evtatix.qslb.mode.cart.ShoppingCartMode;
import com.evtatix.qslb.mode.cart.UpdataShoppingcartRequestMode;
import com.evtatix.qslb.ui.activity.maintab.NewMainTabActivity;
import com.evtatix.qslb.ui.activity.order.OrderDetailsActivity;
import com.evtatix.qslb.ui.activity.zxing.MipcaActivityCapture;
import com.evtatix.qslb.ui.adapter.ShoppingCartRecycleAdapter;
import com.evtatix.qslb.ui.base.BaseFragment;
import com.evtatix.qslb.utils.DialogHelper;
import com.evtatix.qslb.utils.IntentTool;
import com.evtatix.qslb.utils.LogHelper;
import com.evtatix.qslb.utils.ST;

import java.util.ArrayList;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 购物车页面
 */

@ContentView(R.layout.shoppingcart_fragment)
public class ShoppingCartFragment extends BaseFragment implements XRefreshView.XRefreshViewListener, ShoppingCartChooseCallback {

    /**
     * Pull refresh and load more are both switched off in initView; the inner list of this view
     * becomes recyclerView.
     */
    @ViewInject(R.id.shoppingcart_refreshView)//购物车上方全局刷新控件
    FamiliarRefreshRecyclerView refreshView;

    /**
     * Not injected: initView takes it from refreshView. The edit toggle checks its visibility,
     * which bindCartData sets to GONE for an empty cart and showLoadResult(false) sets to GONE on
     * a failed load.
     */
    FamiliarRecyclerView recyclerView;

    @ViewInject(R.id.t1)//购物车列表为空的view
    private View emptyView;

    @ViewInject(R.id.t7)//购物车信息加载失败view
    private View errorView;

    /***
     * 标题栏相关view
     */
    @ViewInject(R.id.header_title_tv)//购物车标题TextView
    private TextView titleText;

    @ViewInject(R.id.r1)//扫描按钮
    private ImageView scanButton;

    @ViewInject(R.id.right_layout)
    TextView editToggleText;

    /**
     * *
     * 购物车页面bottom坐标相关view
     */
    @ViewInject(R.id.checkout_summary_container)//购物车页面显示结算信息bottom坐标view
    View cartSummaryView;

    /**
     * *
     * 购物车页面选择中商品信息相关view
     */
    @ViewInject(R.id.bottom_info_layout)//购物车页面底部显示商品金额和数量的bar
    View summaryBar;
    @ViewInject(R.id.use_point_layout)//购物车页面底部使用积分信息 bar
    View pointsLayout;
    @ViewInject(R.id.use_point_tv)
    TextView pointsUsedText;

    @ViewInject(R.id.bottom_tv_total)//购物车商品总价
    TextView totalPriceText;

    @ViewInject(R.id.bt_btn)//结算按钮文字
    TextView checkoutText;

    @ViewInject(R.id.bt_btn_layout)//结算按钮
    LinearLayout checkoutLayout;

    @ViewInject(R.id.batch_select_layout)//编辑模式bottom批量选择信息bar
    LinearLayout editBottomLayout;

    @ViewInject(R.id.batch_edit_bottom_layout)//编辑模式bottom view（整个最低部），用于控制显示或者隐藏
    LinearLayout batchEditLayout;

    @ViewInject(R.id.select_all_checkbox)//编辑模式全选多选框
    CheckBox selectAllCheckBox;
    @ViewInject(R.id.delete_select_all)//编辑模式删除按钮
    TextView deleteButton;
    @ViewInject(R.id.bottom_tv_selected_total_price)//选中商品总价
    TextView selectedPriceText;

    @ViewInject(R.id.bt_shopping_go)//购物车列表为空view按钮
    Button goShoppingButton;
    @ViewInject(R.id.bottom_tv_number)//商品数量
    TextView itemCountText;

    @ViewInject(R.id.error_refresh_btn)//购物车信息加载失败view按钮
    TextView reloadButton;


    /**
     * bindCartData and onResume set this back to false, so every reload or resume leaves edit
     * mode.
     */
    boolean editMode = false;//是否处于编辑模式

    /**
     * Mirrors the select-all checkbox. refreshSelectionState and the checkbox listener set it, and
     * it decides whether the next checkbox tap selects all items or clears them.
     */
    boolean allSelected = false;//购物车是否全选
    ArrayList<CartGoodsMode> goodsList = new ArrayList<>();//数据商品集合
    private ArrayList<UpdataShoppingcartRequestMode> updateRequests = new ArrayList<>();//请求更新服务器购物车集合
    /**
     * onChooseChanged keeps this up to date by adding or subtracting prices. Select-all sets it to
     * cartData.subtotal, and bindCartData resets it to 0.
     */
    double selectedTotal;               //选中商品总价
    /**
     * The last cart the server returned. loadCart, syncChangedCart and CartRefreshCallback replace
     * it, and bindCartData reads it.
     */
    ShoppingCartMode cartData;          //服务器购物车数据
    /**
     * The whole checkout response, passed unchanged as an extra to OrderDetailsActivity.
     */
    ShoppingCartMode checkoutData;      //服务器结算返回的购物车数据
    ShoppingCartRecycleAdapter cartAdapter;  //购物车适配器
    /**
     * Built on the first delete tap and reused on later taps.
     */
    Dialog batchDeleteDialog;//多选删除商品确认dialog
    /**
     * Rebuilt on every single-item delete, so its confirm button captures the item id of that tap.
     */
    Dialog singleDeleteDialog;//单个删除商品确认dialog
    private double grandTotal;//购物车商品总价
    /**
     * Set by the keyboard listener registered in setUserVisibleHint. While it is true,
     * bindCartData replaces the list data without calling notifyDataSetChanged.
     */
    boolean keyboardShown;//键盘是否弹出

    /**
     * These codes are for performAction. They are private final fields with constant initializers,
     * which is what lets them serve as case labels in its switch.
     */
    private final int actionCheckout = 0;//结算
    private final int actionDelete = 1;//删除商品
    private final int actionEdit = 2;
    private final int actionShare = 3;

    /**
     * Attaches an empty arguments Bundle; the fragment reads no arguments.
     */
    public static ShoppingCartFragment newInstance() {

        ShoppingCartFragment fragment = new ShoppingCartFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化标题栏信息
     */
    private void initTitleBar() {
        titleText.setText("购物车");

        editToggleText.setText("编辑");
        editToggleText.setVisibility(View.VISIBLE);

        scanButton.setImageResource(R.mipmap.scan);
        scanButton.setVisibility(View.VISIBLE);

        //扫描按钮监听
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the scanner activity for a result, with request code 1.
                IntentTool.startActivityForResult(getActivity(), MipcaActivityCapture.class, 1);
            }
        });

        //编辑开关按钮监听
        editToggleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断购物车商品列表是否显示
                if (recyclerView.getVisibility() != View.GONE) {
                    editMode = !editMode;
                    editToggleText.setText(!editMode ? "编辑" : "完成");
                    //设置商品列表是否为编辑状态
                    cartAdapter.setEditMode(editMode);
                    if (editMode) {
                        //编辑模式显示多选bottom bar
                        batchEditLayout.setVisibility(View.VISIBLE);
                        editBottomLayout.setVisibility(View.VISIBLE);

                    } else {
                        //退出编辑模式隐藏多选bottom bar
                        batchEditLayout.setVisibility(View.GONE);
                        editBottomLayout.setVisibility(View.GONE);

                    }
                }
            }
        });
        // The spinner stays up until the first cart request's callback calls dismissLoading.
        showLoading();
    }

    /**
     * 同步变化的购物车商品信息(商品数量或者必选属性有改变)到服务器
     */
    final void syncChangedCart() {
        // Collects every cached cart request flagged as changed and sends them to the server in
        // one call. If nothing changed, it only redraws the list from local state.
        ArrayList<UpdataShoppingcartRequestMode> changedRequests = new ArrayList<>();

        for (Map.Entry<Integer, UpdataShoppingcartRequestMode> entry : CommonData.cartRequestMap.entrySet()) {
            UpdataShoppingcartRequestMode request = entry.getValue();
            // The flag is cleared and written back to the cache as soon as the request is
            // collected, before the server call is made.
            if (request.datachanged) {//购物车项datachanged标记有改变,表示必选属性或商品数量改变
                changedRequests.add(request);
                request.datachanged = false;
                CommonData.putCartRequest(request);//更新本地缓存
            }
        }

        // Nothing to send, so redrawing the adapter is enough to show the local edits.
        if (changedRequests.size() == 0) {//本地没有需要更新服务器的数据,通知主列表刷新即可
            cartAdapter.notifyDataSetChanged();
        } else {//将已经改变的数据同步到服务器；
            showLoading();
            ShoppingCartHttphelper.updateCartItems(changedRequests, new HttpRequestCallback() {
                @Override
                public void onSuccess(Object o) {
                    ShoppingCartMode cart = (ShoppingCartMode) o;
                    cartData = cart;
                    // A has_error value of 1 disables both the checkout label and its container so
                    // checkout cannot be tapped; any other value enables them again.
                    if (cart.has_error == 1) {//购物车存在错误时禁止结算
                        for (CartGoodsMode g : cart.items) {
                            if (g.errors != null && g.errors.size() < 1) {
                            }
                        }
                        checkoutText.setEnabled(false);
                        checkoutLayout.setEnabled(false);
                    } else {
                        checkoutText.setEnabled(true);
                        checkoutLayout.setEnabled(true);
                    }
                    // bindCartData runs after the enable state is set. It rebuilds the list from
                    // the new cartData, clears the selection and leaves edit mode.
                    bindCartData();
                    dismissLoading();
                }

                @Override
                public void onError(String msg) {
                    showToast(msg);
                    dismissLoading();
                }

                @Override
                public void onEmpty(String msg) {
                    showToast(msg);
                    dismissLoading();
                }
            });
        }
    }

    /**
     * 结算操作
     */
    private void requestCheckout() {
        // The checkout click handler shows the spinner before calling this; each callback
        // dismisses it. On success the response goes to OrderDetailsActivity under the key
        // "intent_shoppingcart".
        ShoppingCartHttphelper.checkout(new HttpRequestCallback() {
            @Override
            public void onSuccess(Object o) {
                dismissLoading();
                checkoutData = (ShoppingCartMode) o;
                Intent i = new Intent(context, OrderDetailsActivity.class);
                i.putExtra("intent_shoppingcart", checkoutData);
                startActivity(i);
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
                dismissLoading();
            }

            @Override
            public void onEmpty(String msg) {
                showToast(msg);
                dismissLoading();
            }
        });
    }

    /**
     * A single shared list. getSelectedIds clears it, refills it and returns the same instance.
     * deleteSelectedItems reads it, so it holds the selection as of the last refreshSelectionState
     * call.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();

    /**
     * 获取当前选中的商品id
     *
     * @return 选中商品的id集合
     */
    private ArrayList<Integer> getSelectedIds() {
        // Example: three goods with item_ids 4, 7 and 9, where only the first and third have
        // isChooseing set, give [4, 9].
        selectedIds.clear();
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).isChooseing) {
                selectedIds.add(goodsList.get(i).item_id);
            }
        }
        return selectedIds;
    }

    /**
     * deleteSelectedItems rebuilds this string from scratch on each call.
     */
    String itemIdsQuery = "";//删除商品的请求参数

    /**
     * 单个商品删除确认dialog
     *
     * @param itemId 要删除的商品
     */
    private void showDeleteConfirm(final int itemId) {

        // The confirm button shows the spinner and removes the item. The reload that follows
        // dismisses the spinner in every outcome.
        singleDeleteDialog = DialogHelper.getSureDialog(context, "",
                "你将删除此条商品", "取消", "确定", new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        singleDeleteDialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        singleDeleteDialog.dismiss();
                        showLoading();
                        updateCartItem(false, itemId);
                    }
                });
        singleDeleteDialog.show();
    }

    /**
     * Only codes 0 (checkout) and 1 (delete) do anything; other codes fall through the switch.
     * itemId is used only by delete, and the checkout click passes 0.
     */
    void performAction(int action, final int itemId) {
        switch (action) {
            //前去购买
            case actionCheckout:
                requestCheckout();
                break;
            //删除
            case actionDelete:
                updateCartItem(false, itemId);
                break;
        }
    }

    /**
     * 更新购物车
     */
    private void updateCartItem(boolean batchDelete, int itemId) {
        // The batchDelete flag is passed through to removeFromCart. Every outcome reloads the
        // cart, and the error case also shows the message as a toast.
        ShoppingCartHttphelper.removeFromCart(context, batchDelete, itemId, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object o) {
                loadCart();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
                loadCart();
            }

            @Override
            public void onEmpty(String msg) {
                loadCart();
            }
        });
    }

    /**
     * 刷新选中商品信息数量
     */
    final void refreshSelectionState() {
        // Examples with three goods in the list: 0 selected gives a disabled grey button and an
        // unchecked box; 2 selected gives "删除选中(2)" and an unchecked box; 3 selected gives "全部删除"
        // and a checked box.
        selectedIds = getSelectedIds();
        if (selectedIds.size() == 0) {
            deleteButton.setText("删除选中");
            if (getActivity() != null) {
                deleteButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.assist_color_black4));
            }
            deleteButton.setEnabled(false);
            selectAllCheckBox.setChecked(false);
            allSelected = false;
        } else {
            if (selectedIds.size() == goodsList.size()) {
                deleteButton.setText("全部删除");
                selectAllCheckBox.setChecked(true);
                allSelected = true;
            } else {
                deleteButton.setText("删除选中" + "(" + selectedIds.size() + ")");
                selectAllCheckBox.setChecked(false);
                allSelected = false;
            }
            // View.setBackground only exists from API 16 (JELLY_BEAN), so older devices use
            // setBackgroundDrawable instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                deleteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.swiftfix_shopping));
            } else {
                if (getActivity() != null) {
                    deleteButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.swiftfix_shopping));
                }
            }
            deleteButton.setEnabled(true);
        }
    }

    /**
     * 删除选中商品
     */
    final void deleteSelectedItems() {
        // Joins the ids with commas placed only between them. Example: selectedIds [5, 9] gives
        // "?item_ids=5,9". Reached from the batch confirm dialog, whose delete button is disabled
        // while nothing is selected.
        itemIdsQuery = "?item_ids=";
        for (int i = 0; i < selectedIds.size(); i++) {
            if (i != selectedIds.size() - 1) {
                itemIdsQuery += String.valueOf(selectedIds.get(i)) + ",";
            } else {
                itemIdsQuery += String.valueOf(selectedIds.get(i));
            }
        }
        showLoading();

        // Every outcome dismisses the spinner and reloads the cart; failure messages are not
        // shown.
        ShoppingCartHttphelper.removeItemsFromCart(itemIdsQuery, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object o) {
                dismissLoading();
                loadCart();
            }

            @Override
            public void onError(String msg) {
                dismissLoading();
                loadCart();
            }

            @Override
            public void onEmpty(String msg) {
                dismissLoading();
                loadCart();
            }
        });
    }

    /**
     * 全选|取消全选
     *
     * @param isChoosen
     */
    private void setAllChosen(boolean isChoosen) {
        // Sets the flags directly instead of going through onChooseChanged, so the caller must set
        // selectedTotal itself, as the select-all listener does.
        for (CartGoodsMode mode : goodsList) {
            mode.isChooseing = isChoosen;
        }
        cartAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {

        refreshView.setColorSchemeColors(0xFFFF5000, Color.RED,
                Color.YELLOW, Color.GREEN);

        // With pulling disabled, the cart reloads on visibility, on resume and from the reload
        // button.
        refreshView.setPullRefreshEnabled(false);
        refreshView.setLoadMoreEnabled(false);
        recyclerView = refreshView.getFamiliarRecyclerView();

        initTitleBar();

        //购物车为空时点击跳转到商品页
        goShoppingButton.setOnClickListener(new View.OnClickListener() {
            // The cast requires the host to be NewMainTabActivity; any other host throws
            // ClassCastException here.
            @Override
            public void onClick(View v) {
                ((NewMainTabActivity) getActivity()).selectCategoryTab("");
            }
        });

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCart();
            }
        });

        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with cartData.subtotal 120.0, the first tap marks every item chosen and
                // shows 120.0 as the selected total. The next tap marks none and shows 0.0.
                // cartData must already be loaded.
                if (!allSelected) {
                    allSelected = true;
                    selectAllCheckBox.setChecked(true);
                    selectedTotal = cartData.subtotal; // 全选价格 = 总的商品的金额
                    selectedPriceText.setText(ST.formatMoney(selectedTotal));
                    setAllChosen(true);
                    refreshSelectionState();
                } else {
                    allSelected = false;
                    selectAllCheckBox.setChecked(false);
                    selectedTotal = 0.0;
                    selectedPriceText.setText(ST.formatMoney(selectedTotal));
                    setAllChosen(false);
                    refreshSelectionState();
                }
            }
        });

        //删除已选中的商品项
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap builds the dialog; every later tap shows the same instance
                // again.
                if (batchDeleteDialog == null) {
                    batchDeleteDialog = DialogHelper.getSureDialog(context, "", "你将删除选中商品", "取消", "确定", new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    batchDeleteDialog.dismiss();
                                }
                            },
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    batchDeleteDialog.dismiss();
                                    showLoading();
                                    deleteSelectedItems();
                                }
                            });
                    batchDeleteDialog.show();
                } else {
                    batchDeleteDialog.show();
                }
            }
        });
        //适配购物车商品列表
        cartAdapter = new ShoppingCartRecycleAdapter(context, goodsList, new ShoppingCallBack() {

            // 上传到服务器
            @Override
            public void onRefresh() {
                // The adapter calls this after quantity or required-attribute edits, which pushes
                // the flagged requests to the server.
                syncChangedCart();
            }

            @Override // 确认删除商品
            public void onDeleteClick(int itemId) {
                showDeleteConfirm(itemId);
            }

            // Tapping an item has no effect on this page.
            @Override
            public void onItemClick(View v, int productId, int quantity, String imageUrl) {
            }

        }, ShoppingCartFragment.this);

        //设置动画!!
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // The adapter holds the same goodsList instance. Code that updates the cart clears and
        // refills that list rather than replacing it, so the adapter sees new data after a notify.
        recyclerView.setAdapter(cartAdapter);

    }

    /**
     * 请求服务器获取购物车信息
     */
    public void loadCart() {
        // Only failures are handled here, by showing the error view through showLoadResult(false).
        // On success the response is bound by bindCartData.
        ShoppingCartHttphelper.getShoppingCart(new HttpRequestCallback() {
            @Override
            public void onSuccess(Object o) {
                dismissLoading();
                cartData = (ShoppingCartMode) o;
                bindCartData();
            }

            @Override
            public void onError(String msg) {
                dismissLoading();
                showLoadResult(false);
            }

            @Override
            public void onEmpty(String msg) {
                dismissLoading();
                showLoadResult(false);
            }
        });
    }

    /**
     * 请求购物车信息成功后刷新数据
     */
    public void bindCartData() {
        // A null cart, null items and an empty item list all lead to the empty view, and the
        // app-wide cart count is set to 0.
        if (cartData == null || cartData.items == null || cartData.items.size() == 0) {//显示null界面;
            // 购物车数量清零
            MyApplication.getInstance().setCartCount(0);
            goodsList.clear();
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            cartSummaryView.setVisibility(View.GONE);
            summaryBar.setVisibility(View.GONE);
            batchEditLayout.setVisibility(View.GONE);
        } else {//显示正常结果
            goodsList.clear();
            goodsList.addAll(cartData.items);
            // While the keyboard is up the rows are not redrawn, even though goodsList already
            // holds the new items.
            if (!keyboardShown) {//软键盘没有弹出来
                cartAdapter.notifyDataSetChanged();
            }
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            cartSummaryView.setVisibility(View.VISIBLE);
            summaryBar.setVisibility(View.VISIBLE);
            grandTotal = cartData.grand_total;
            totalPriceText.setText(ST.formatMoney(grandTotal));
            itemCountText.setText("(" + goodsList.size() + ")");
            // A new listener is attached on every non-empty bind. It shows the spinner and then
            // runs the checkout request.
            checkoutLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转结算界面
                    showLoading();
                    performAction(actionCheckout, 0);
                }
            });
        }
        // The error view is hidden in both branches, so a successful bind after a failure restores
        // the normal views.
        errorView.setVisibility(View.GONE);

        selectedTotal = 0.0;

        selectedPriceText.setText(ST.formatMoney(selectedTotal));
        // Every bind leaves edit mode, hides both batch bars and then recomputes the delete button
        // from the item flags.
        editMode = false;
        editToggleText.setText(!editMode ? "编辑" : "完成");
        editBottomLayout.setVisibility(View.GONE);
        batchEditLayout.setVisibility(View.GONE);
        cartAdapter.setEditMode(editMode);
        refreshSelectionState();

        // The points bar only appears when cartData exists and point_used is non-zero.
        if (cartData == null || cartData.point_used == 0) {
            pointsLayout.setVisibility(View.GONE);
        } else {
            pointsLayout.setVisibility(View.VISIBLE);
            pointsUsedText.setText(cartData.point_used + "");
        }
    }

    protected void onCartChanged() {
    }

    @Override
    public void onLoadMore(boolean visable) {
    }

    @Override
    public void showLoadResult(boolean success) {
        // A failure hides the list, the empty view and both summary views, so only the error view
        // with its reload button remains.
        if (!success) {//获取购物车信息失败,显示重试的页面;
            onLoadFailed();
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            cartSummaryView.setVisibility(View.GONE);
            summaryBar.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        } else {
            onLoadSuccess();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible registers the keyboard listener, shows the spinner and reloads the
        // cart. Becoming hidden removes the listener.
        if (isVisibleToUser) {
            //监听软键盘
            ((NewMainTabActivity) getActivity()).setKeyboardListener(new OnKeyboardLayoutListener() {
                @Override
                public void keyboardShow(boolean keyboardShown, int keyboardHeight) {
                    cartAdapter.setKeyboardShown(keyboardShown);
                    ShoppingCartFragment.this.keyboardShown = keyboardShown;
                }
            });
            showLoading();

            //请求服务器刷新数据
            loadCart();

        } else {
            // getActivity may be null once the fragment is detached, so the listener is only
            // cleared when a host exists.
            if (getActivity() != null) {
                ((NewMainTabActivity) getActivity()).setKeyboardListener(null);
            }
        }
    }

    @Override
    public void onRefresh() {
        //请求购物车数据
        loadCart();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogHelper.info("onResume");
        // Leaves edit mode on the adapter and reloads the cart each time the fragment resumes.
        editMode = false;
        cartAdapter.setEditMode(editMode);
        loadCart();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogHelper.info("onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogHelper.info("onStop");
    }

    /**
     * 商品选中状态改变时更新选中商品总价
     */
    @Override
    public void onChooseChanged(boolean isChecked, double price) {
        // Example: with selectedTotal at 0.0, checking an item priced 12.5 shows 12.5; unchecking
        // it brings the total back to 0.0.
        if (isChecked) {
            selectedTotal += price;
        } else {
            selectedTotal -= price;
        }
        selectedPriceText.setText(ST.formatMoney(selectedTotal));
        refreshSelectionState();
    }

    @Override
    public void onHeaderMove(double price, int action) {

    }

    /** Shows the cart that a pull to refresh brought back. */
    static class CartRefreshCallback extends HttpRequestCallback {
        /**
         * Holds the fragment directly and writes its fields and views from each callback.
         */
        final ShoppingCartFragment fragment;

        CartRefreshCallback(ShoppingCartFragment shoppingCartFragment) {
            fragment = shoppingCartFragment;
        }

        @Override
        public void onSuccess(Object result) {
            fragment.refreshView.setRefreshing(false);
            fragment.cartData = (ShoppingCartMode) result;
            // Only a non-empty item list changes the checkout and delete enable states and the
            // app-wide cart count. An empty list is left for bindCartData, which sets the count to
            // 0.
            if (fragment.cartData.items != null
                    && fragment.cartData.items.size() != 0) {
                if (fragment.cartData.has_error == 1) {
                    fragment.checkoutLayout.setEnabled(false);
                    fragment.deleteButton.setEnabled(false);
                } else {
                    fragment.checkoutLayout.setEnabled(true);
                    fragment.deleteButton.setEnabled(true);
                }
                fragment.goodsList.clear();
                fragment.goodsList.addAll(fragment.cartData.items);

                MyApplication.getInstance().setCartCount(
                        fragment.cartData.items.size());
            }
            // Runs for both empty and non-empty results. It clears goodsList and fills it again
            // from cartData.items.
            fragment.bindCartData();
            fragment.dismissLoading();
            // This call sets the delete button's enabled state again from the current selection,
            // after the has_error setting above.
            fragment.refreshSelectionState();
            LogHelper.error("成功");

        }

        @Override
        public void onError(String result) {
            fragment.refreshView.setRefreshing(false);
            // An error rebinds whatever cartData was already stored, so the list keeps showing the
            // last loaded cart, or the empty view if none was loaded.
            fragment.bindCartData();
            fragment.dismissLoading();
            fragment.refreshSelectionState();
            LogHelper.error(result);
            fragment.showToast(result);
        }

        @Override
        public void onEmpty(String result) {
            // Same as the error path: it stops the refresh indicator, rebinds the stored cart and
            // shows the message as a toast.
            fragment.refreshView.setRefreshing(false);
            fragment.bindCartData();
            fragment.dismissLoading();
            fragment.refreshSelectionState();
            fragment.showToast(result);
        }
    }
}
