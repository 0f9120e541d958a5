/*
 * Adds two things to CloseButtonWatcher: a delay refresh, and two streams, controller events from
 * shows and results from load attempts.
 */
package app.ads.interstitial

import ads.model.AdInfoBase
import events.AdControllerEvent

/**
 * The interstitial controller: what the ads manager calls ([CloseButtonWatcher]: availability,
 * the show (isSupported), the local switch (release/reset), the closes as the ads manager's RxJava 2 stream, destroy) and what the
 * analytics read (load-cycle events, the shown ad's data, the ML delay refresh).
 */
interface InterstitialApi : CloseButtonWatcher {

    fun updateInterDelay()

    fun getShowEvents(): gy.n_2<AdControllerEvent>

    fun getResultEvents(): gy.n_2<yj.f<AdInfoBase>>
}
