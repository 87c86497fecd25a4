/*
 * Base activity that injects its layout and views with xUtils, listens on EventBus for network
 * state, and offers title bar, loading dialog, toast and network banner helpers. onCreate injects,
 * registers and calls getIntentData. If getIntentData has finished the activity, onCreate returns
 * before initStatusBar and initUi. onDestroy unregisters from EventBus and closes the loading
 * dialog. Subclasses provide initUi, setUi, loadNetData and networkConnectChange, with network
 * events passed on to networkConnectChange.
 */
package com.evtatix.qslb.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatix.qslb.R;
import com.evtatix.qslb.event.EventNetwork;

import de.greenrobot.event.EventBus;

import org.xutils.x;

/**
 * 所有界面的基类：xUtils 注入布局与控件，标题栏、加载框、提示、网络状态
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected BaseFragmentActivity context;
    /**
     * Created on the first showLoadingAnim call and reused by later calls.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first so that the views are bound by the time initUi runs.
        x.view().inject(this);
        context = this;
        EventBus.getDefault().register(this);
        getIntentData();
        // A subclass may finish itself in getIntentData; returning here skips building the UI for
        // an activity that is closing.
        if (isFinishing()) {
            return;
        }
        initStatusBar();
        initUi();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from reaching a destroyed activity, and
        // dismissing the dialog avoids leaking its window.
        EventBus.getDefault().unregister(this);
        dissmissLoading();
        super.onDestroy();
    }

    /**
     * This EventBus delivers posted EventNetwork objects to methods named onEvent.
     */
    public void onEvent(EventNetwork event) {
        networkConnectChange(event.connected);
    }

    public abstract void initUi();

    public abstract void setUi();

    public abstract void loadNetData();

    public abstract void networkConnectChange(boolean connected);

    protected void getIntentData() {
    }

    protected void initStatusBar() {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingAnim() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Showing a dialog on a finishing activity would fail, so the show is skipped there; the
        // dialog is still created.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dissmissLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void initTitle(String title, boolean showBack) {
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        // Layouts without tv_title fall back to the window title and skip the back button.
        if (titleText == null) {
            setTitle(title);
            return;
        }
        titleText.setText(title);
        View back = findViewById(R.id.tv_back);
        // Expects tv_back to exist whenever tv_title does.
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 标题栏右侧图标（如购物车）及其数量
     */
    public void setTitleBar(String title, boolean showBack, int iconRes, int count, View.OnClickListener listener) {
        initTitle(title, showBack);
        ImageView icon = (ImageView) findViewById(R.id.iv_title_right);
        icon.setImageResource(iconRes);
        icon.setVisibility(View.VISIBLE);
        icon.setOnClickListener(listener);
        findViewById(R.id.tv_title_right_word).setVisibility(View.VISIBLE);
        TextView countText = (TextView) findViewById(R.id.tv_title_right);
        countText.setText(String.valueOf(count));
        // The count badge is hidden at zero or below. For example, a count of 3 shows "3".
        countText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void showNetworkStatus() {
        View status = findViewById(R.id.network_status);
        // Layouts without network_status are left as they are, and so is the hide below.
        if (status != null) {
            status.setVisibility(View.VISIBLE);
        }
    }

    public void cancelNetworkStatus() {
        View status = findViewById(R.id.network_status);
        if (status != null) {
            status.setVisibility(View.GONE);
        }
    }

    public String getResString(int resId) {
        return getString(resId);
    }
}
