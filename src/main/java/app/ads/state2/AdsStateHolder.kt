/*
 * Relays states and results from a source that can be swapped, using its own stateSubject and
 * resultSubject. Subscribers of states and results therefore keep the same objects while the
 * source behind them changes. currentAd alone is read straight from the current source.
 */
package app.ads.state2

import ads.model.AdInfoBase
import app.analytics7.PageData
import gy.n_2
import yj.ValueHolder as f

internal class AdsStateHolder : AdsStateSource {

    private var source: AdsStateSource? = null

    private val stateSubject = hz.d<PageData>()
    private val resultSubject = hz.d<f<AdInfoBase>>()

    private val disposables = iy.a_2()

    fun setSource(source: AdsStateSource?) {
        // Setting the same source again returns early and leaves its existing wiring untouched.
        if (this.source == source) {
            return
        }
        this.source = source
        disposables.d()

        val onComplete = ny.a_2.c
        val onError = ny.a_2.e

        // Each stream of the new source is wired to the matching subject. With a null source
        // neither block runs.
        source?.states?.let {
            disposables.a(it.r(stateSubject::b, onError, onComplete))
        }

        source?.results?.let {
            disposables.a(it.r(resultSubject::b, onError, onComplete))
        }
    }

    override val states: n_2<PageData>
        get() = stateSubject

    override val results: n_2<f<AdInfoBase>>
        get() = resultSubject

    /**
     * Not relayed through a subject, so it is null while no source is set.
     */
    override val currentAd: AdInfoBase?
        get() = source?.currentAd
}
