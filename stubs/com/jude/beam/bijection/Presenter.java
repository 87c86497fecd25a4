// Stand-in for com.jude.beam.bijection.Presenter (Beam MVP library): the presenter attached to one view.
package com.jude.beam.bijection;

import android.os.Bundle;

public class Presenter<V> {
    V view;

    public final V getView() {
        return view;
    }

    /** Called from the view's onCreate, the view already attached. */
    protected void onCreate(V view, Bundle savedState) {
    }

    /** Called once the view's widgets exist. */
    protected void onCreateView(V view) {
    }
}
