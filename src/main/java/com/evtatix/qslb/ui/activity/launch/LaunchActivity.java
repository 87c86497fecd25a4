/*
 * Decides at startup whether to log in automatically or send the user to LoginActivity.
 * getIntentData stores the "needAutoLogin" extra in autoLoginFlag, and initUi branches on it, so
 * the extra must be read before initUi runs. With a zero flag, autoLogin reads the saved name and
 * password and either calls the login request or schedules a delayed jump through handler. Every
 * path ends by starting another activity and calling finish. The screen registers itself under
 * "launch" in initUi, and onDestroy removes that entry and clears handler.
 */
package com.evtatix.qslb.ui.activity.launch;

import android.os.Handler;

import com.jaeger.library.StatusBarUtil;
import com.evtatix.qslb.R;
import com.evtatix.qslb.app.MyActivityManager;
import com.evtatix.qslb.app.MyApplication;
import com.evtatix.qslb.common.data.CommonData;
import com.evtatix.qslb.http.HttpRequestCallback;
import com.evtatix.qslb.http.httphelper.AccountHttpHelper;
import com.evtatix.qslb.mode.account.LoginResponseMode;
import com.evtatix.qslb.ui.activity.maintab.NewMainTabActivity;
import com.evtatix.qslb.ui.base.BaseFragmentActivity;
import com.evtatix.qslb.utils.IntentTool;
import com.evtatix.qslb.utils.LogHelper;
import com.evtatix.qslb.utils.ST;
import com.evtatix.qslb.utils.SharedPreferencesTool;
import com.evtatix.qslb.view.LoginActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_launch)
public class LaunchActivity extends BaseFragmentActivity {


    /**
     * Zero, the default when the extra is absent, means try the saved credentials; any other value
     * goes straight to manual login.
     */
    int autoLoginFlag=0;
    /**
     * Holds the 2000 ms delayed jump to LoginActivity so that onDestroy can cancel it.
     */
    Handler handler = new Handler();

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // A launch without this extra gets 0 and therefore auto-logs-in.
        autoLoginFlag=getIntent().getIntExtra("needAutoLogin",0);
    }

    @Override
    public void initUi() {
        // The "launch" key pairs with the removeActivity call in onDestroy.
        MyActivityManager.addActivity("launch",this);
        if(autoLoginFlag==0){
            autoLogin();
        }else{
            IntentTool.startActivity(context,LoginActivity.class);
            finish();
        }


    }

    /**
     * Logs in with the saved credentials, or opens the login screen after a delay when none are saved.
     */
    private void autoLogin() {
      String name=  SharedPreferencesTool.getString(context,"share_user_name","");
        String password=  SharedPreferencesTool.getString(context,"share_pass_word","");
        // Both saved values must be non-empty; otherwise this screen stays up for 2 seconds before
        // the login screen opens.
        if(ST.isEmpty(name) || ST.isEmpty(password)){
            handler.postDelayed(new Runnable() {
                public void run() {
                    IntentTool.startActivity(context, LoginActivity.class);
                    finish();
                }
            }, 2000);
            // Returning here keeps the network login from running alongside the delayed jump.
            return;
        }
        // The loading indicator stays up until one of the three callbacks below dismisses it.
        showLoadingAnim();
        AccountHttpHelper.login(name, password, new HttpRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                dissmissLoading();
                LoginResponseMode data = (LoginResponseMode) obj;
                // Token, secret, store and user info are all stored before the main tab screen is
                // started.
                MyApplication.setToken(data.token);
                MyApplication.setTokenSecret(data.token_secret);
                LogHelper.info("------Login.UserInfo-----------------------" + data.store);
                MyApplication.setStore(data.store);
                CommonData.saveUserInfo(data.info);

                IntentTool.startActivity(context, NewMainTabActivity.class);

                finish();//销毁自己


            }

            @Override
            public void onEmpty(String msg) {
                dissmissLoading();
                IntentTool.startActivity(context, LoginActivity.class);
                finish();
            }

            @Override
            public void onError(String error) {
                dissmissLoading();
                IntentTool.startActivity(context, LoginActivity.class);
                finish();

            }
        });

    }




    @Override
    public void setUi() {

    }

    @Override
    public void loadNetData() {

    }

    @Override
    public void networkConnectChange(boolean connect) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending Runnable, so the delayed jump cannot start
        // LoginActivity after this activity is gone.
        handler.removeCallbacksAndMessages(null);
        MyActivityManager.removeActivity("launch");
    }
}
