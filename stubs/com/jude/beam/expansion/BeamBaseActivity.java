// Stand-in for com.jude.beam.expansion.BeamBaseActivity (Beam MVP library): a support FragmentActivity with its presenter,
// a title bar setter and a reusable loading dialog.
package com.jude.beam.expansion;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jude.beam.bijection.Presenter;
import com.jude.beam.bijection.PresenterHelper;

public class BeamBaseActivity<T extends Presenter> extends FragmentActivity {
    private final PresenterHelper<T> helper = new PresenterHelper<T>(this);
    private Dialog loadingDialog;

    public T getPresenter() {
        return helper.getPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper.onCreate(savedInstanceState);
    }

    /**
     * In this stub only the two create steps reach the presenter. Beam also forwards resume,
     * pause, saving and destroy.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        helper.onCreateView();
    }

    /** Sets the title bar text (tv_title) and shows the back area (tv_back) that closes the screen. */
    public void setTitleBar(String title, boolean showBack) {
        View titleView = findViewById(getResources().getIdentifier("tv_title", "id", getPackageName()));
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        } else {
            setTitle(title);
        }
        View back = findViewById(getResources().getIdentifier("tv_back", "id", getPackageName()));
        if (back != null) {
            back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public Dialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(this);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            layout.setPadding(pad, pad, pad, pad);
            layout.addView(new ProgressBar(this));
            TextView text = new TextView(this);
            text.setText("加载中...");
            text.setPadding(pad, 0, 0, 0);
            layout.addView(text);
            loadingDialog.setContentView(layout);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        return loadingDialog;
    }
}
