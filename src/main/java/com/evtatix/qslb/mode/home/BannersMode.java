package com.evtatix.qslb.mode.home;

import java.io.Serializable;

public class BannersMode implements Serializable{


    /**
     * type : Url
     * url_id : 0
     * url : www.xxxxxxxx
     * image : www.xxxxxxxxx
     */

    public String type;
    /**
     * url_id is an int held alongside url, and it defaults to 0 when unset.
     */
    public int url_id;
    public String name;
    public String url;
    public String image;
}
