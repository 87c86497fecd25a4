// Stand-in for com.baidu.location.BDLocationListener (Baidu LBS SDK): hears of each location fix.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
