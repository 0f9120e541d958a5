/*
 * Chooses the banner refresh strategy from refreshCount; strategies and currentStrategy must be
 * assigned before selectStrategy is called.
 */
package ads.refresh

import banner.BannerRefreshRate
import app.ads.banner.AdsLogging

internal class RefreshRateController {

    lateinit var strategies: List<BannerRefreshRate>

    lateinit var currentStrategy: BannerRefreshRate

    var refreshCount = 0

    fun selectStrategy() {
        // Picks the last strategy in list order whose barrier is at or below the count, so with
        // barriers 0, 5, 10 and count 7 it picks 5; throws if none qualifies.
        val strategy = strategies.last { it.switchBarrier <= refreshCount }
        if (currentStrategy != strategy) {
            currentStrategy = strategy
            AdsLogging.d("[RefreshRate] strategy changed to: $strategy")
        }
    }
}
