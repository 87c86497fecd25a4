/*
 * Serializable home data: a list of banners and a list of HomeCategoryMode entries.
 */
package com.evtatix.qslb.mode.home;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeMode implements Serializable {
    public ArrayList<BannersMode> banners;
    public ArrayList<HomeCategoryMode> categories;
}
