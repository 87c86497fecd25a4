/*
 * Profile tab screen that shows the user's cached details, order-status badges and support
 * contact, and sends taps on to other screens. Data comes from three asynchronous requests for the
 * account score, the order-status counts and the support info. They are fired from loadData and
 * again from every onStart. Each success callback stores its result and redraws only its own
 * views, while errors and empty results are ignored. The support info kept in supportMode is
 * shared with the call button and the dialing path, so it must be loaded first. A one-time guide
 * overlay is laid over the profile tab's container, stepped through by taps, and marked finished
 * in a stored preference.
 */
package com.evtatix.qslb.ui.fragment.profile;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnBtnClickL;
import com.evtatix.qslb.R;
import com.evtatix.qslb.app.MyApplication;
import com.evtatix.qslb.common.data.CommonData;
import com.evtatix.qslb.event.SearchEvent;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.AccountHttpHelper;
import com.evtatix.qslb.http.httphelper.OrderHttpHelper;
import com.evtatix.qslb.http.httphelper.OtherHttpHelper;
import com.evtatix.qslb.mode.UpdateResponsData;
import com.evtatix.qslb.mode.account.ScoreMode;
import com.evtatix.qslb.mode.account.SupportMode;
import com.evtatix.qslb.mode.account.UserInfo;
import com.evtatix.qslb.mode.category.CategoryMode;
import com.evtatix.qslb.mode.order.OrderStatusMode;
import com.evtatix.qslb.ui.activity.maintab.NewMainTabActivity;
import com.evtatix.qslb.ui.activity.profile.AboutActivity;
import com.evtatix.qslb.ui.activity.profile.AccountManageActivity;
import com.evtatix.qslb.ui.activity.profile.FeedBackActivity;
import com.evtatix.qslb.ui.activity.profile.MyOrderActivity;
import com.evtatix.qslb.ui.activity.profile.MyStatusOrderActivity;
import com.evtatix.qslb.ui.base.BaseFragment;
import com.evtatix.qslb.utils.DialogHelper;
import com.evtatix.qslb.utils.IntentTool;
import com.evtatix.qslb.utils.SharedPreferencesTool;

import de.greenrobot.event.EventBus;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_profile_layout)
public class ProfileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Null until loadSupportInfo succeeds; the call button checks it, and callPhone and
     * refreshSupportInfo dereference it without a check.
     */
    SupportMode supportMode;
    /**
     * Held in a field so the dialog's own button listeners can dismiss it; each tap on the call
     * button replaces it with a new dialog.
     */
    Dialog callDialog;

    /**
     * Attaches an empty argument Bundle, so getArguments returns a non-null bundle for fragments
     * built here.
     */
    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * These view fields are filled by xUtils from the ids in the bound content layout, so they are
     * null until injection has run.
     */
    @ViewInject(R.id.store_name_text)
    TextView storeNameText;

    @ViewInject(R.id.username_text)
    TextView userNameText;

    @ViewInject(R.id.pending_layout)
    View pendingView;

    @ViewInject(R.id.pending_count_text)
    TextView pendingCountText;

    @ViewInject(R.id.processing_layout)
    View processingView;

    @ViewInject(R.id.delivering_layout)
    View deliveringView;

    @ViewInject(R.id.refund_layout)
    View refundView;

    @ViewInject(R.id.my_order_layout)
    private LinearLayout myOrderLayout;

    @ViewInject(R.id.my_pionts_text)
    TextView pointsText;

    @ViewInject(R.id.account_manage_layout)
    private LinearLayout accountManageLayout;

    @ViewInject(R.id.feed_back_layout)
    private LinearLayout feedBackLayout;

    @ViewInject(R.id.about_layout)
    private LinearLayout aboutLayout;

    @ViewInject(R.id.update_layout)
    private LinearLayout updateLayout;

    @ViewInject(R.id.clear_cache_layout)
    private LinearLayout clearCacheLayout;

    @ViewInject(R.id.header_layout)
    private RelativeLayout headerLayout;

    @ViewInject(R.id.recent_buy_layout)
    private LinearLayout recentBuyLayout;

    @ViewInject(R.id.sales_rep_text)
    private TextView salesRepText;

    @ViewInject(R.id.phone_text)
    private TextView phoneText;

    @ViewInject(R.id.call_button)
    private Button callButton;

    @ViewInject(R.id.processing_count_text)
    TextView processingCountText;

    @ViewInject(R.id.delivering_count_text)
    TextView deliveringCountText;

    @ViewInject(R.id.refund_count_text)
    TextView refundCountText;

    /**
     * The guide page currently on screen; the overlay's tap handler reads and advances it, so it
     * holds state between taps.
     */
    int guideImageRes;


    /**
     * Reads the user info cached in CommonData rather than a field, so it shows whatever loadScore
     * or another screen saved last.
     */
    final void refreshUserInfo(){
        UserInfo userInfo = CommonData.getUserInfo();
        userNameText.setText("" + userInfo.firstname);
        storeNameText.setText("店铺名：" + userInfo.lastname);
        // The empty-string prefix turns the value into text; a bare int would select the setText
        // overload that expects a string resource id.
        pointsText.setText("" + userInfo.points);
    }

    /**
     * Call only after supportMode has been set, because supportMode is dereferenced without a null
     * check.
     */
    final void refreshSupportInfo(){
        salesRepText.setText("专属客户经理：" + supportMode.salesrep);
        phoneText.setText("" + supportMode.phone);
    }

    /**
     * Fetches the account score, copies its points into the cached user info, saves it and
     * redraws; on error or empty the last cached points stay on screen.
     */
    private void loadScore() {
        AccountHttpHelper.getAccount(new HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onSuccess(Object obj) {
                ScoreMode scoreMode = (ScoreMode) obj;
                UserInfo userInfo = CommonData.getUserInfo();
                userInfo.points = scoreMode.points;
                // Saving first matters because refreshUserInfo reloads the user info from
                // CommonData instead of using this local object.
                CommonData.saveUserInfo(userInfo);
                refreshUserInfo();
            }

            @Override
            public void onEmpty(String msg) {

            }
        });
    }

    private void loadOrderStatus() {
        OrderHttpHelper.getOrderStatus("", new HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onSuccess(Object obj) {
                // The cast relies on the helper handing this callback an OrderStatusMode on
                // success.
                showOrderStatus((OrderStatusMode) obj);
            }

            @Override
            public void onEmpty(String msg) {

            }
        });
    }

    private void loadSupportInfo() {
        AccountHttpHelper.getSupport(new HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onSuccess(Object obj) {
                // Kept for the call button and the dialer as well as for the labels redrawn next.
                supportMode = (SupportMode) obj;
                refreshSupportInfo();
            }

            @Override
            public void onEmpty(String msg) {

            }
        });
    }

    /**
     * Each badge is hidden when its count is zero and otherwise shown with the number; for example
     * pending 3 shows a visible "3", and pending 0 hides that badge entirely.
     */
    void showOrderStatus(OrderStatusMode orderStatusMode) {
        if (orderStatusMode.pending == 0) {
            pendingCountText.setVisibility(View.GONE);
        } else {
            pendingCountText.setVisibility(View.VISIBLE);
            pendingCountText.setText("" + orderStatusMode.pending);
        }

        if (orderStatusMode.processing == 0) {
            processingCountText.setVisibility(View.GONE);
        } else {
            processingCountText.setVisibility(View.VISIBLE);
            processingCountText.setText("" + orderStatusMode.processing);
        }

        if (orderStatusMode.delivering == 0) {
            deliveringCountText.setVisibility(View.GONE);
        } else {
            deliveringCountText.setVisibility(View.VISIBLE);
            deliveringCountText.setText("" + orderStatusMode.delivering);
        }

        if (orderStatusMode.refund == 0) {
            refundCountText.setVisibility(View.GONE);
        } else {
            refundCountText.setVisibility(View.VISIBLE);
            refundCountText.setText("" + orderStatusMode.refund);
        }

    }

    /**
     * Fills the header from the cached user info before any request returns, then routes every
     * clickable row, badge area and the call button to onClick.
     */
    @Override
    public void initView() {
        setTitle("个人中心");
        refreshUserInfo();
        accountManageLayout.setOnClickListener(this);
        myOrderLayout.setOnClickListener(this);
        feedBackLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        headerLayout.setOnClickListener(this);
        recentBuyLayout.setOnClickListener(this);
        pendingView.setOnClickListener(this);
        processingView.setOnClickListener(this);
        deliveringView.setOnClickListener(this);
        refundView.setOnClickListener(this);
        callButton.setOnClickListener(this);
    }

    /**
     * The requests run asynchronously, so showGuide runs before any of their results arrive;
     * onStart fires the same three requests again.
     */
    @Override
    protected void loadData() {
        super.loadData();
        loadScore();
        loadOrderStatus();
        loadSupportInfo();
        showGuide();
    }

    /**
     * Fragments switched by show and hide get no onResume, so the base class's onShow and onHide
     * hooks are driven from here instead.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            onShow();
        } else {
            onHide();
        }
    }

    /**
     * Re-fetching on every start keeps the score, badges and support contact current after the
     * user returns from another screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadScore();
        loadOrderStatus();
        loadSupportInfo();
    }

    /**
     * Redraws only from the cache, with no network call.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    @Override
    public void onClick(View v) {
        // When MyApplication.isAvailable returns false, every tap on this screen is ignored.
        if(!MyApplication.isAvailable()){
            return;
        }
        switch (v.getId()){
            case R.id.my_order_layout:
                IntentTool.startActivity(activity, MyOrderActivity.class);
                break;
            case R.id.account_manage_layout:
                IntentTool.startActivity(activity, AccountManageActivity.class);
                break;
            case R.id.feed_back_layout:
                IntentTool.startActivity(activity, FeedBackActivity.class);
                break;
            case R.id.about_layout:
                IntentTool.startActivity(activity, AboutActivity.class);
                break;
            case R.id.update_layout:
                // The loading indicator is dismissed in each checkUpdate callback: error, success
                // and empty.
                showLoading();
                checkUpdate();
                break;
            case R.id.clear_cache_layout:
                System.gc();
                // the disk cache has to be cleared off the main thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(activity).clearDiskCache();
                    }
                }).start();
                // Glide's memory cache is cleared here on the main thread, while the disk clear
                // above runs in its own thread; the toast appears before the disk clear has
                // finished.
                Glide.get(activity).clearMemory();
                showToast("清除完毕");
                break;
            case R.id.recent_buy_layout:
                if(MyApplication.isAvailable()){
                    // Builds a category with a fixed name and id 100, switches the host to its
                    // category tab, then posts the category in a SearchEvent to any EventBus
                    // subscriber.
                    CategoryMode category = new CategoryMode();
                    category.name = "最近购买";
                    category.id = 100;
                    ((NewMainTabActivity) getActivity()).selectCategoryTab("");
                    EventBus.getDefault().post(new SearchEvent(1, category));
                }
                break;
            // The four badge areas open the same status screen, and each passes its own status
            // keyword.
            case R.id.pending_layout:
                openOrderStatusPage("pending");
                break;
            case R.id.processing_layout:
                openOrderStatusPage("processing");
                break;
            case R.id.delivering_layout:
                openOrderStatusPage("delivering");
                break;
            case R.id.refund_layout:
                openOrderStatusPage("refund");
                break;
            case R.id.call_button:
                // no phone number to call until the support info has loaded
                if (supportMode == null) {
                    break;
                }
                // The negative button only closes the dialog; the positive button closes it and
                // hands off to callPhone.
                callDialog = DialogHelper.getSureDialog(getContext(), "", "是否要拨打电话" + supportMode.phone + "?",
                        "取消", "拨打", new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                callDialog.dismiss();
                            }
                        }, new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                callDialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + supportMode.phone));
                                callPhone();
                            }
                        });
                callDialog.show();
                break;
        }
    }

    /**
     * Without the CALL_PHONE permission it asks for it, showing a toast first when a rationale is
     * due, and places no call on that path. With the permission it dials supportMode.phone
     * directly.
     */
    final void callPhone(){
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CALL_PHONE)) {
                showToast("拨打电话需要允许电话权限");
            }
            // The result goes to the host activity's permission callback under request code 10000.
            ActivityCompat.requestPermissions(getActivity(), new String[]{ Manifest.permission.CALL_PHONE}, 10000);
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + supportMode.phone));
            // Intent.FLAG_ACTIVITY_NEW_TASK launches the call activity in a separate task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        }
    }

    /**
     * The status keyword travels to MyStatusOrderActivity in the intent_order_status extra.
     */
    private void openOrderStatusPage(String status){
        Intent intent = new Intent(activity, MyStatusOrderActivity.class);
        intent.putExtra("intent_order_status", status);
        IntentTool.startActivity(activity, intent);
    }

    /**
     * Pairs with the showLoading call in onClick; on success MyApplication.handleUpdate receives
     * the update data.
     */
    public void checkUpdate(){
        OtherHttpHelper.getUpgrade(new HttpRequestCallback() {
            @Override
            public void onError(String errorMsg) {
                showToast(errorMsg);
                dismissLoading();
            }

            @Override
            public void onSuccess(Object obj) {
                dismissLoading();
                MyApplication.getInstance().handleUpdate((UpdateResponsData) obj);
            }

            @Override
            public void onEmpty(String msg) {
                dismissLoading();
            }
        });
    }

    /**
     * Shows the guide only if the profile tab view exists in this window and the
     * share_profile_center_guide preference is not yet true.
     */
    public void showGuide() {
        View view = getActivity().getWindow().getDecorView().findViewById(R.id.tab_profile);
        if (view == null) {
            return;
        }
        boolean isDisplayGuide = SharedPreferencesTool.get(activity, "share_profile_center_guide",
                false);
        if (isDisplayGuide) {
            return;
        }
        ViewParent viewParent = view.getParent();
        // The overlay is added only when the tab's parent is a FrameLayout; otherwise nothing is
        // shown and the flag stays false, so the check repeats next time.
        if (viewParent instanceof FrameLayout) {
            final FrameLayout frameLayout = (FrameLayout) viewParent;
            guideImageRes = R.mipmap.profile_guide_1;
            if (guideImageRes != 0) {
                final ImageView imageView = new ImageView(getActivity());
                // The overlay fills the container and is stretched with FIT_XY, so each guide
                // image covers the whole area regardless of its aspect ratio.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(guideImageRes);
                // each tap shows the next guide page; after the last one the overlay is removed for good
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The taps walk through the pages: page 1 goes to 2, then 3, then 4, and a
                        // tap on page 4 removes the overlay. The flag is stored only then, so
                        // leaving partway through shows the guide again from page 1.
                        if (guideImageRes == R.mipmap.profile_guide_1) {
                            guideImageRes = R.mipmap.profile_guide_2;
                            imageView.setImageResource(guideImageRes);
                        } else if (guideImageRes == R.mipmap.profile_guide_2) {
                            guideImageRes = R.mipmap.profile_guide_3;
                            imageView.setImageResource(guideImageRes);
                        } else if (guideImageRes == R.mipmap.profile_guide_3) {
                            guideImageRes = R.mipmap.profile_guide_4;
                            imageView.setImageResource(guideImageRes);
                        } else {
                            frameLayout.removeView(imageView);
                            SharedPreferencesTool.put(activity, "share_profile_center_guide",
                                    true);
                        }
                    }
                });
                // Added last, so it is drawn above the container's other children and catches taps
                // meant for them.
                frameLayout.addView(imageView);
            }
        }
    }
}
