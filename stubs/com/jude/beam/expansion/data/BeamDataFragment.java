// Stand-in for com.jude.beam.expansion.data.BeamDataFragment (Beam MVP library): a fragment showing its presenter's data M.
package com.jude.beam.expansion.data;

import com.jude.beam.bijection.BeamFragment;

public class BeamDataFragment<T extends BeamDataFragmentPresenter, M> extends BeamFragment<T> {
}
