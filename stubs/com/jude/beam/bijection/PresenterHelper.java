// Stand-in for Beam's presenter helpers (com.jude.beam.bijection.ActivityPresenterHelper/FragmentPresenterHelper):
// creates the presenter named by @RequiresPresenter once per view and drives its life cycle.
package com.jude.beam.bijection;

import android.os.Bundle;

public class PresenterHelper<P extends Presenter> {
    private final Object view;
    private P presenter;

    public PresenterHelper(Object view) {
        this.view = view;
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        // The presenter lives only as long as this helper, so a recreated view gets a new one.
        // Beam keeps presenters across recreation.
        if (presenter == null) {
            RequiresPresenter annotation = view.getClass().getAnnotation(RequiresPresenter.class);
            Class<? extends Presenter> cls = annotation == null ? Presenter.class : annotation.value();
            try {
                presenter = (P) cls.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new RuntimeException("cannot create presenter " + cls.getName(), e);
            }
        }
        return presenter;
    }

    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedState) {
        P p = getPresenter();
        p.view = view;
        p.onCreate(view, savedState);
    }

    @SuppressWarnings("unchecked")
    public void onCreateView() {
        getPresenter().onCreateView(view);
    }
}
