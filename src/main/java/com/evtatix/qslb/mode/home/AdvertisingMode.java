/*
 * Serializable advert with a link url, an image, and main and sub titles.
 */
package com.evtatix.qslb.mode.home;

import java.io.Serializable;

public class AdvertisingMode implements Serializable{

    public String url;
    public String image;
    public String mainTitle;
    public String subTitle;
}
