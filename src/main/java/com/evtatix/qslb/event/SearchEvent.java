/*
 * Event object that holds an integer type and a CategoryMode; note that the constructor takes the
 * type first.
 */
package com.evtatix.qslb.event;

import com.evtatix.qslb.mode.category.CategoryMode;

public class SearchEvent {
    public CategoryMode category;
    public int type;
    public SearchEvent(int type,CategoryMode category) {
        this.category=category;
        this.type=type;
    }
}
