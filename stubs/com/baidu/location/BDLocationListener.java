// Stand-in for com.baidu.location.BDLocationListener (Baidu LBS SDK, ProGuard name kept): a(BDLocation) = onReceiveLocation.
package com.baidu.location;

public interface BDLocationListener {
    void a(BDLocation location);
}
