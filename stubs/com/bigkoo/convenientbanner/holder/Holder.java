// Stand-in for com.bigkoo.convenientbanner.holder.Holder (ConvenientBanner library): makes one banner page and fills it.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
