// Stand-in for com.jude.beam.bijection.BeamFragment (Beam MVP library): a support Fragment with its presenter.
package com.jude.beam.bijection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class BeamFragment<P extends Presenter> extends Fragment {
    private final PresenterHelper<P> helper = new PresenterHelper<P>(this);

    public P getPresenter() {
        return helper.getPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper.onCreate(savedInstanceState);
    }

    /**
     * Only creation reaches the presenter here. Beam also forwards resume, pause, saving and
     * destroy.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        helper.onCreateView();
    }
}
