package app.ads.interstitial

import ads.tracking.LoadState
import app.ads.cycle.LoadCycle
import app.interstitial.InterstitialConfig

class LoadCycleTimeoutAction(
    private val controller: InterstitialController,
    private val cycle: LoadCycle<AdShowController, InterstitialConfig, LoadState>) {

    suspend fun run() {
        // Failures while stopping are ignored.
        runCatching {
            cycle.stop(true)
            cycle.awaitStop(true)
        }

        // Clear the current ad unless it is being shown.
        controller.interstitial?.let {
            // With no interstitial, currentAd is left as it is.
            if (!it.isShowing) controller.currentAd = null
        }
    }
}
