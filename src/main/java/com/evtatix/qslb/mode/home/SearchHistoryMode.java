/*
 * Serializable wrapper around a list of search strings, created empty rather than null.
 */
package com.evtatix.qslb.mode.home;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchHistoryMode implements Serializable {

    public ArrayList<String> searchHistoryModeList = new ArrayList<>();

}
