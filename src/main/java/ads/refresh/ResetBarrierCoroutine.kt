/*
 * Sets the refresh count back to zero and reselects the strategy for that count; the value
 * argument is not used.
 */
package ads.refresh

import app.ads.banner.AdsLogging

internal class ResetBarrierCoroutine(
    private val controller: RefreshRateController
) {

    suspend operator fun invoke(value: Int) {
        AdsLogging.i("[RefreshRate] reset barrier")
        controller.refreshCount = 0
        controller.selectStrategy()
    }
}
