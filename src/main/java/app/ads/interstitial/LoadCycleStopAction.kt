/*
 * Pauses the injected load cycle when run, calling pause rather than stop.
 */
package app.ads.interstitial

import ads.tracking.LoadState
import app.ads.cycle.LoadCycle
import app.interstitial.InterstitialConfig

class LoadCycleStopAction(
    private val cycle: LoadCycle<AdShowController, InterstitialConfig, LoadState>) {

    fun run() {
        cycle.pause()
    }
}
