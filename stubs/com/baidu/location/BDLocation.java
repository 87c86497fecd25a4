// Stand-in for com.baidu.location.BDLocation (Baidu LBS SDK, ProGuard names kept): a location fix's address parts.
package com.baidu.location;

public class BDLocation {
    private final String province;
    private final String city;
    private final String district;

    public BDLocation(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }

    /** getProvince */
    public String j() {
        return province;
    }

    /** getCity */
    public String k() {
        return city;
    }

    /** getDistrict */
    public String l() {
        return district;
    }
}
