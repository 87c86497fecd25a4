/*
 * Holds the single text view of a search history row for SearchHistoryAdapter.
 */
package com.evtatix.qslb.ui.adapter;

import android.widget.TextView;

class ViewHolder {
    TextView textView;
}
