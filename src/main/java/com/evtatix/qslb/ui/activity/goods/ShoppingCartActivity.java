/*
 * Shows the signed-in user's shopping cart in a pull-to-refresh list and lets them change
 * quantities, delete one item, batch-remove selected items and check out. Every server round trip
 * goes through ShoppingCartHttphelper, and most paths end in loadNetData, which stores the reply
 * in cartMode and calls setUi to redraw the list, the total, the points row and the empty or error
 * views. The adapter reports back through two callbacks: quantity edits lead to submitUpdates, and
 * selection changes lead to refreshRemoveButton. cartGoods is the list object handed to the
 * adapter, so it is cleared and refilled in place and never replaced. A global layout listener
 * detects the soft keyboard so the list is not redrawn while a quantity is being typed.
 */
package com.evtatix.qslb.ui.activity.goods;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.evtatix.qslb.ui.adapter.ShoppingCartRecycleAdapter;
import com.evtatix.qslb.ui.base.BaseFragmentActivity;
import com.evtatix.qslb.utils.DialogHelper;
import com.evtatix.qslb.utils.LogHelper;
import com.evtatix.qslb.utils.ST;
import com.evtatix.qslb.utils.ViewTool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_new_shopping_cart)
public class ShoppingCartActivity extends BaseFragmentActivity implements XRefreshView.XRefreshViewListener, ShoppingCartChooseCallback {

    /**
     * Action codes for dispatchAction; only checkout and single-item delete do any work.
     */
    final private int actionCheckout = 0;
    final private int actionDelete = 1;
    final private int actionRemove = 2;
    final private int actionSelect = 3;
    /**
     * Cart total from the last server reply, shown in totalPriceText.
     */
    private double grandTotal;
    ShoppingCartMode cartMode;
    ShoppingCartRecycleAdapter cartAdapter;
    @ViewInject(R.id.header_back_text)
    TextView selectAllText;
    @ViewInject(R.id.header_right_text)
    TextView deselectAllText;
    @ViewInject(R.id.header_back_ic0_icon)
    private ImageView backIcon;
    @ViewInject(R.id.header_right_ic0_icon)
    private ImageView rightIcon;
    @ViewInject(R.id.header_left_text)
    TextView editButton;
    Dialog removeDialog;//移除商品
    Dialog deleteDialog;//删除某一件商品
    @ViewInject(R.id.shoppingcart_refresh_listview)
    FamiliarRefreshRecyclerView refreshRecyclerView;
    FamiliarRecyclerView recyclerView;
    @ViewInject(R.id.shopping_empty_view)
    private View emptyView;
    /**
     * Screen height minus the status bar, set in onCreate and used as the reference height for
     * keyboard detection.
     */
    int screenHeight;
    ShoppingCartMode orderCartMode;
    /**
     * Backing list shared with cartAdapter; it must be mutated in place so the adapter keeps
     * seeing the same object.
     */
    ArrayList<CartGoodsMode> cartGoods = new ArrayList<CartGoodsMode>();
    private ArrayList<UpdataShoppingcartRequestMode> pendingUpdates = new
            ArrayList<UpdataShoppingcartRequestMode>();
    /**
     * True while the visible window is at most three quarters of screenHeight; setUi skips the
     * list redraw while it is set.
     */
    boolean keyboardShown;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    @ViewInject(R.id.shopping_cart_container_view)
    View cartContentView;
    @ViewInject(R.id.checkout_button)
    TextView checkoutButton;
    @ViewInject(R.id.total_price)
    TextView totalPriceText;
    @ViewInject(R.id.root_layout)
    RelativeLayout rootLayout;
    @ViewInject(R.id.header_network_error_retry)
    TextView retryButton;
    @ViewInject(R.id.network_error_view)
    View networkErrorView;
    @ViewInject(R.id.shopping_back_main_view)
    View backToMainView;
    @ViewInject(R.id.remove_items_text)
    TextView removeButton;
    /**
     * Item ids ticked in the list, rebuilt by collectSelectedIds and read later by
     * removeSelectedItems.
     */
    private ArrayList<Integer> selectedItemIds = new ArrayList<Integer>();
    @ViewInject(R.id.used_points_text)
    TextView pointsUsedText;
    /**
     * Query string for batch removal, rebuilt on every removeSelectedItems call.
     */
    String itemIdsQuery = "";
    /**
     * Edit mode shows the remove bar and button; setUi turns it off after every load.
     */
    boolean editMode = false;
    private boolean firstLoad = true;

    /**
     * Routes an action code to its handler; itemId is only read for actionDelete, and checkout
     * passes 0.
     */
    private void dispatchAction(int action, int itemId) {
        switch (action) {
            case actionCheckout:
                checkout();
                break;
            case actionDelete:
                // Ends in the actionRemove case's break, so only the single-item removal runs.
                removeCartItem(false, itemId);

            case actionRemove:
                break;

            case actionSelect:
                break;

            default:
                break;
        }
    }

    /**
     * Asks the server to remove one item (batch selects the helper's mode) and reloads the cart
     * however the call ends, so the list always matches the server afterwards.
     */
    private void removeCartItem(boolean batch, int itemId) {
        ShoppingCartHttphelper.removeFromCart(context, batch, itemId, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                loadNetData();
            }

            @Override
            public void onError(String errorMessage) {
                loadNetData();
            }

            @Override
            public void onEmpty(String msg) {
                loadNetData();
            }
        });
    }

    /**
     * Asks for confirmation before deleting one item; only the confirm button shows the spinner
     * and sends the removal. The dialog is rebuilt on every call, so itemId is always the one just
     * tapped.
     */
    private void showDeleteDialog(final int itemId) {
        deleteDialog = DialogHelper.getSureDialog(context, "", "你将删除此条商品", "取消", "确定", new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                deleteDialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                deleteDialog.dismiss();
                showLoadingAnim();
                removeCartItem(false, itemId);
            }
        });
        deleteDialog.show();
    }

    /**
     * Sets the tick state of every loaded item and redraws the list; callers must then refresh the
     * remove button, since this does not recount.
     */
    private void setAllChoosing(boolean isChooseing) {
        Iterator<CartGoodsMode> iterator = cartGoods.iterator();
        while (iterator.hasNext()) {
            CartGoodsMode good = iterator.next();
            good.isChooseing = isChooseing;
        }
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * Edit bar with select-all and deselect-all, inflated on the first switch into edit mode and
     * added as a list header.
     */
    View editBarView;

    /**
     * Sets up the header with an edit toggle and starts the loading spinner that the first load's
     * callback dismisses.
     */
    private void setupHeader() {
        initTitle("购物车", true);
        editButton.setText("编辑");
        editButton.setVisibility(View.VISIBLE);
        backIcon.setImageResource(R.mipmap.fanhui);
        backIcon.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toggle does nothing while the list is hidden, as in the empty-cart and
                // network-error states.
                if (recyclerView.getVisibility() != View.GONE) {
                    editMode = !editMode;
                    editButton.setText(editMode ? "完成" : "编辑");
                    cartAdapter.setEditMode(editMode);
                    // Inflated once; the two header text fields are then pointed at the bar's own
                    // views, so later clicks act on the bar rather than the page header.
                    if (editBarView == null) {
                        editBarView = LayoutInflater.from(context).inflate(R.layout.view_shopping_removebar, null);
                        recyclerView.addHeaderView(editBarView);
                        selectAllText = (TextView) editBarView.findViewById(R.id.header_back_text);
                        deselectAllText = (TextView) editBarView.findViewById(R.id.header_right_text);
                    }
                    // Listeners are set again on each toggle; each replaces the last, so one tap
                    // still runs one handler.
                    selectAllText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setAllChoosing(true);
                                    refreshRemoveButton();
                                }
                            }
                    );
                    deselectAllText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setAllChoosing(false);
                                    refreshRemoveButton();
                                }
                            }
                    );
                    if (editMode) {
                        removeButton.setVisibility(View.VISIBLE);
                        editBarView.setVisibility(View.VISIBLE);
                    } else {
                        removeButton.setVisibility(View.GONE);
                        editBarView.setVisibility(View.GONE);
                    }
                }
            }
        });
        showLoadingAnim();
    }

    /**
     * Sends every cart line whose datachanged flag is set in CommonData.cartRequestMap as one
     * update call. With nothing changed it only redraws the list. Otherwise the server reply
     * replaces cartMode and setUi redraws from it.
     */
    final void submitUpdates() {
        ArrayList<UpdataShoppingcartRequestMode> changedData = new ArrayList<>();
        for (Map.Entry<Integer, UpdataShoppingcartRequestMode> entry :
                CommonData.cartRequestMap.entrySet()) {
            UpdataShoppingcartRequestMode currentRequest = entry.getValue();

            if (currentRequest.datachanged) {
                changedData.add(currentRequest);
                // The flag is cleared and stored back as soon as the line is collected, so a later
                // call sends only edits made after this one.
                currentRequest.datachanged = false;
                CommonData.putCartRequest(currentRequest);
            }
        }
        if (changedData.size() == 0) {
            cartAdapter.notifyDataSetChanged();
        } else {
            showLoadingAnim();
            ShoppingCartHttphelper.updateCartItems(changedData, new HttpRequestCallback() {
                @Override
                public void onSuccess(Object object) {
                    cartMode = (ShoppingCartMode) object;
                    // has_error == 1 from the server disables checkout until a reply without
                    // errors arrives.
                    if (cartMode.has_error == 1) {
                        for (CartGoodsMode item : cartMode.items) {
                            if (item.errors != null && item.errors.size() < 1) {

                            }
                        }
                        checkoutButton.setEnabled(false);
                    } else {
                        checkoutButton.setEnabled(true);
                    }
                    setUi();
                    dissmissLoading();
                }

                @Override
                public void onError(String errorMessage) {
                    showToast(errorMessage);
                    dissmissLoading();
                }

                @Override
                public void onEmpty(String msg) {
                    showToast(msg);
                    dissmissLoading();
                }
            });
        }
    }

    /**
     * Requests checkout and on success opens the order details screen with the returned cart; the
     * caller has already shown the spinner, and every outcome here dismisses it.
     */
    private void checkout() {
        ShoppingCartHttphelper.checkout(new HttpRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                dissmissLoading();
                orderCartMode = (ShoppingCartMode) object;
                Intent resultIntent = new Intent(context, OrderDetailsActivity.class);
                resultIntent.putExtra("intent_shoppingcart", orderCartMode);
                startActivity(resultIntent);
            }

            @Override
            public void onError(String errorMessage) {
                showToast(errorMessage);
                dissmissLoading();
            }

            @Override
            public void onEmpty(String msg) {
                showToast(msg);
                dissmissLoading();
            }

        });
    }

    /**
     * Hook run after each load attempt; empty here.
     */
    protected void onDataLoaded() {

    }

    @Override
    public void onRefresh() {
        loadNetData();
    }

    /**
     * Rebuilds selectedItemIds in list order from the items' tick flags and returns that same
     * shared list.
     */
    private ArrayList<Integer> collectSelectedIds() {
        selectedItemIds.clear();
        for (int i = 0; i < cartGoods.size(); i++) {
            if (cartGoods.get(i).isChooseing) {
                selectedItemIds.add(cartGoods.get(i).item_id);
            }
        }
        return selectedItemIds;
    }

    /**
     * Recounts the ticked items and updates the remove button label and handler. With none ticked
     * the label has no count and the click listener is cleared, so removal can only start with at
     * least one item selected. For example, three ticked items give the label with "(3)".
     */
    final void refreshRemoveButton() {
        collectSelectedIds();
        if (selectedItemIds.size() == 0) {
            removeButton.setText("移除商品");
            removeButton.setOnClickListener(null);
        } else {
            removeButton.setText("移除商品" + "(" + selectedItemIds.size() + ")");
            removeButton.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The confirm dialog is built once and reused; its confirm handler
                            // reads selectedItemIds when pressed, so it always removes the
                            // selection current at that moment.
                            if (removeDialog == null) {

                                removeDialog = DialogHelper.getSureDialog(context, "", "你将移除选中商品", "取消",
                                        "确定", new OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                removeDialog.dismiss();
                                            }
                                        }, new OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                removeDialog.dismiss();
                                                showLoadingAnim();
                                                removeSelectedItems();
                                            }
                                        });

                                removeDialog.show();
                            } else {
                                removeDialog.show();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Joins the selected ids into a comma-separated query, sends one batch removal and reloads the
     * cart whatever the result. For ids 12, 7 and 30 the query is "?item_ids=12,7,30"; the last id
     * gets no trailing comma.
     */
    final void removeSelectedItems() {
        itemIdsQuery = "?item_ids=";
        for (int i = 0; i < selectedItemIds.size(); i++) {
            if (i != selectedItemIds.size() - 1) {
                itemIdsQuery += String.valueOf(selectedItemIds.get(i)) + ",";
            } else {
                itemIdsQuery += String.valueOf(selectedItemIds.get(i));
            }
        }
        showLoadingAnim();
        ShoppingCartHttphelper.removeItemsFromCart(itemIdsQuery, new HttpRequestCallback() {

            @Override
            public void onSuccess(Object object) {
                dissmissLoading();
                loadNetData();
            }

            @Override
            public void onError(String errorMessage) {
                dissmissLoading();
                loadNetData();
            }

            @Override
            public void onEmpty(String msg) {
                dissmissLoading();
                loadNetData();
            }

        });
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    /**
     * Both arguments are ignored; the button state is always recounted from cartGoods.
     */
    @Override
    public void onChooseChanged(boolean noChecked, double total) {
        refreshRemoveButton();
    }

    @Override
    public void onLoadMore(boolean isSilence) {

    }

    /**
     * Wires the refresh list, header, back-to-home link, keyboard listener, adapter and retry
     * button. recyclerView is taken from the refresh view before setupHeader, whose click handler
     * uses it.
     */
    @Override
    public void initUi() {
        //设置刷新样式
        refreshRecyclerView.setColorSchemeColors(0xffff5000, 0xffff0000, 0xffffff00, 0xff00ff00);
        refreshRecyclerView.setPullRefreshEnabled(true);
        refreshRecyclerView.setLoadMoreEnabled(false);
        recyclerView = refreshRecyclerView.getFamiliarRecyclerView();

        setupHeader();
        // Opens the main tabs, marking the source screen in the extras, and closes the cart.
        backToMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShoppingCartActivity.this, NewMainTabActivity.class);
                intent.putExtra("from", "ShoppingCartActivity");
                startActivity(intent);
                finish();
            }
        });

        // A visible frame of at most three quarters of the screen is taken as the soft keyboard being open
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.bottom - r.top;
                // screenHeight / 4 is integer division done first: with a screenHeight of 1860 the
                // limit is 465 * 3 = 1395, so a visible height of 1000 counts as keyboard open and
                // 1500 as closed.
                if (visibleHeight <= (screenHeight / 4 * 3)) {
                    keyboardShown = true;
                } else {
                    keyboardShown = false;
                }
                // The layout listener is registered before cartAdapter is created on the next
                // lines; it relies on no layout pass running before then.
                cartAdapter.setKeyboardShown(keyboardShown);
            }
        };

        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Adapter callbacks: a quantity change in a row sends pending edits to the server, and a
        // row delete asks for confirmation first.
        cartAdapter = new ShoppingCartRecycleAdapter(context, cartGoods, new
                ShoppingCallBack() {

                    @Override
                    public void onRefresh() {
                        submitUpdates();
                    }

                    @Override
                    public void onDeleteClick(int itemId) {
                        showDeleteDialog(itemId);
                    }

                    @Override
                    public void onItemClick(View v, int productId, int quantity, String imageUrl) {
                    }
                }, this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        refreshRecyclerView.setOnPullRefreshListener(new FamiliarRefreshRecyclerView.OnPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                loadNetData();
            }
        });
        recyclerView.setAdapter(cartAdapter);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNetData();
            }
        });
    }

    /**
     * Fetches the cart and redraws through setUi on every outcome, also dismissing the spinner and
     * running onDataLoaded. Only success updates cartMode; after an error, setUi redraws from the
     * previous reply.
     */
    @Override
    public void loadNetData() {
        ShoppingCartHttphelper.getShoppingCart(new HttpRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                cartMode = (ShoppingCartMode) object;
                // An empty cart skips the copy here; setUi then clears the list, sets the app cart
                // count to 0 and shows the empty view.
                if (cartMode.items == null || cartMode.items.size() == 0) {
                } else {
                    if (cartMode.has_error == 1) {
                        for (CartGoodsMode item : cartMode.items) {
                            if (item.errors != null && item.errors.size() < 1) {

                            }
                        }
                        checkoutButton.setEnabled(false);
                    } else {
                        checkoutButton.setEnabled(true);
                    }
                    cartGoods.clear();
                    cartGoods.addAll(cartMode.items);
                    // The app-wide cart count is the number of lines, not the sum of quantities.
                    MyApplication.getInstance().setCartCount(cartMode.items.size());
                }
                setUi();
                dissmissLoading();
                // Ends the pull-to-refresh animation when a pull started this load.
                refreshRecyclerView.pullRefreshComplete();
                onDataLoaded();
                LogHelper.info("成功");
            }

            @Override
            public void onError(String errorMessage) {
                setUi();
                dissmissLoading();
                onDataLoaded();
                LogHelper.info(errorMessage);
                showToast(errorMessage);
            }

            @Override
            public void onEmpty(String msg) {
                setUi();
                dissmissLoading();
                onDataLoaded();
                showToast(msg);
            }
        });
    }

    /**
     * Losing the connection hides the list, empty view and cart footer and shows the error panel.
     * Reconnecting only clears the status; the panel stays until a load reaches setUi, for example
     * through the retry button.
     */
    @Override
    public void networkConnectChange(boolean state) {
        if (!state) {
            showNetworkStatus();
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            cartContentView.setVisibility(View.GONE);
            networkErrorView.setVisibility(View.VISIBLE);
        } else {
            cancelNetworkStatus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed after super.onCreate so the window context is ready; the keyboard listener
        // compares against this value.
        screenHeight = ViewTool.getScreenHeight(this) - ViewTool.getStatusBarHeight(this);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeOnGlobalLayoutListener needs API 16, which is why the method is marked for Jelly
        // Bean.
        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogHelper.info("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogHelper.info("onResume");
        // The cart is reloaded each time the screen returns to the foreground, so edits made on
        // other screens show up.
        loadNetData();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogHelper.info("onStop");
    }

    @Override
    public void setUi() {
        if (cartMode == null || cartMode.items == null || cartMode.items.size() == 0) {
            MyApplication.getInstance().setCartCount(0);
            cartGoods.clear();
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            removeButton.setVisibility(View.GONE);
            cartContentView.setVisibility(View.GONE);
        } else {
            cartGoods.clear();
            cartGoods.addAll(cartMode.items);
            if (!keyboardShown) {
                // The data list is still replaced, but the adapter is not told while the keyboard
                // is open, so the row being typed into is not rebound.
                cartAdapter.notifyDataSetChanged();
            }
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            cartContentView.setVisibility(View.VISIBLE);
            grandTotal = cartMode.grand_total;
            totalPriceText.setText(ST.formatMoney(grandTotal));
            checkoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingAnim();
                    dispatchAction(actionCheckout, 0);
                }
            });
        }

        networkErrorView.setVisibility(View.GONE);
        // Every redraw drops back to normal mode, so a reload after a removal also closes the edit
        // bar.
        editMode = false;
        editButton.setText("编辑");
        removeButton.setVisibility(View.GONE);
        if (editBarView != null) {
            editBarView.setVisibility(View.GONE);
        }
        cartAdapter.setEditMode(editMode);

        // The points row is shown only when the reply reports points used; with no reply it stays
        // hidden.
        if (cartMode == null || cartMode.point_used == 0) {
            pointsLayout.setVisibility(View.GONE);
        } else {
            pointsLayout.setVisibility(View.VISIBLE);
            pointsUsedText.setText(cartMode.point_used + "");

        }
    }

    /**
     * Injected by xUtils like the fields above; its position after the methods makes no
     * difference.
     */
    @ViewInject(R.id.points_layout)
    View pointsLayout;
}
