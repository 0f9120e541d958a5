package app.ads.interstitial

import ads.model.AdInfoBase
import events.AdControllerEvent

/**
 * What the ads manager sees of the interstitial controller: availability, the show itself, the
 * switches, and its streams (load-cycle events, the shown ad's data, the closes).
 */
interface InterstitialApi {

    fun canShow(placement: String): Boolean

    fun isLoaded(placement: String): Boolean

    /** Shows an interstitial for [placement]; true when one went on screen. */
    fun isSupported(placement: String): Boolean

    /** Turns the interstitials off locally (ads-free purchase). */
    fun release()

    /** Turns them on again. */
    fun reset()

    fun updateInterDelay()

    fun getShowEvents(): gy.n_2<AdControllerEvent>

    fun getResultEvents(): gy.n_2<yj.f<AdInfoBase>>

    /** Emits the running count of closed interstitials. */
    fun getCloseFlow(): gy.n_2<Int>
}
