// Stand-in for com.bigkoo.convenientbanner.holder.Holder (ConvenientBanner library, ProGuard names kept as the app uses them):
// a(Context) = createView, a(Context, int, T) = UpdateUI.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View a(Context context);

    void a(Context context, int position, T data);
}
