/*
 * Turns a connectivity broadcast into an EventNetwork posted on the default EventBus, and copies
 * its connected flag into MyApplication. Wi-Fi gives code 1, mobile gives code 2, and no active
 * connection gives code 0 with connected false.
 */
package com.evtatix.qslb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtatix.qslb.app.MyApplication;
import com.evtatix.qslb.event.EventNetwork;

import de.greenrobot.event.EventBus;

/**
 * 描述：网络监听接受这
 */
public class NetworkConnectReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventNetwork event = null;
        ConnectivityManager manager= (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info=manager.getActiveNetworkInfo();
        if(info!=null && info.isConnected()){
            if(info.getType()== ConnectivityManager.TYPE_WIFI){
                event = new EventNetwork(1, true);
            }else if(info.getType()== ConnectivityManager.TYPE_MOBILE){
                event = new EventNetwork(2, true);
            }
        }else{
            event = new EventNetwork(0, false);
        }
        // A connected network of any other type leaves event null. In that case nothing is posted
        // and the stored flag keeps its previous value.
        if (event != null) {
            EventBus.getDefault().post(event);
            MyApplication.setNetworkConnected(event.connected);
        }

    }
}
