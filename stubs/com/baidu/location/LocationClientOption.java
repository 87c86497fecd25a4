// Stand-in for com.baidu.location.LocationClientOption (Baidu LBS SDK, ProGuard names kept): location request settings.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType;
    int scanSpan;
    boolean isNeedAddress;

    /** setOpenGps */
    public void b(boolean openGps) {
        this.openGps = openGps;
    }

    /** setCoorType */
    public void a(String coorType) {
        this.coorType = coorType;
    }

    /** setScanSpan (ms) */
    public void a(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** setIsNeedAddress */
    public void a(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
