// Stand-in for com.jude.beam.expansion.BeamBasePresenter (Beam MVP library): the plain presenter of Beam's base views.
package com.jude.beam.expansion;

import com.jude.beam.bijection.Presenter;

public class BeamBasePresenter<T> extends Presenter<T> {
}
