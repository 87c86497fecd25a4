// Stand-in for com.jude.beam.expansion.data.BeamDataFragmentPresenter (Beam MVP library): the presenter of a data fragment.
package com.jude.beam.expansion.data;

import com.jude.beam.bijection.Presenter;

public class BeamDataFragmentPresenter<T extends BeamDataFragment, M> extends Presenter<T> {

    /** The data fragment's views are ready (subclasses set them up). */
    protected void onCreateView(BeamDataFragment view) {
    }

    /** Hands loaded data over for display (subclasses render it). */
    public void publishObject(M data) {
    }
}
