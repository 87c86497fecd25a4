// Stand-in for com.baidu.location.LocationClient (Baidu LBS SDK). The phone's location service is a
// device: this stand-in has no fix of its own and delivers one only when a test has set it with setTestLocation.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation testLocation;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
    }

    /** The fix the (simulated) device reports from now on; null = no fix. */
    public static void setTestLocation(BDLocation location) {
        testLocation = location;
    }

    /** Ends locating; a fix not yet delivered is dropped. */
    public void stop() {
        started = false;
    }

    public void setLocOption(LocationClientOption option) {
        // a simulated device has no GPS, scan interval or address lookup to configure
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /** Delivers the current fix, if there is one, to the listeners on the main thread. */
    public void start() {
        final BDLocation fix = testLocation;
        started = true;
        if (fix == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }
}
