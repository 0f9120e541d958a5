/*
 * Starts the load cycle once per run and acts only on an Ok outcome, creating a lanviTec from that
 * outcome when the current lanviTec's display check returns true.
 */
package app.ads.interstitial

import ads.tracking.LoadState
import app.ads.cycle.LoadCycle
import app.ads.cycle.Outcome
import app.interstitial.InterstitialConfig

class LoadCycleStartAction(
    private val controller: InterstitialController,
    private val cycle: LoadCycle<AdShowController, InterstitialConfig, LoadState>) {

    fun run() {
        when (val result = cycle.start()) {
            is Outcome.Ok -> {
                // Every other outcome falls through to the empty branch with no effect.
                if (controller.lanviTec.display(null)) {
                    controller.createLanviTec(result.outcome)
                }
            }

            else -> { }
        }
    }
}
