/*
 * Serializable paging counters: total items, total pages, current page and page size.
 */
package com.evtatix.qslb.mode;

import java.io.Serializable;

public class MetaPage implements Serializable {
    public int totalItems;
    public int totalPages;
    public int currentPage;
    public int pageSize;
}
