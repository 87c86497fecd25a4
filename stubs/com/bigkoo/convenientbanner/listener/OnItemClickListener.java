// Stand-in for com.bigkoo.convenientbanner.listener.OnItemClickListener (ConvenientBanner library): a banner page was clicked.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
