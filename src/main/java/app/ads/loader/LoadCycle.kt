/*
 * Declares one ad load cycle: an AdController that also reports readiness, loading state, cycle
 * info, an error controller and its placement id.
 */
package app.ads.loader

import ads.model.ImpressionId
import app.ads.interstitial.AdShowController
import app.ads.state2.AdsInstance
import app.ads.state2.BannerConfig
import cycle.CycleInfo

/**
 * A single load cycle for [Ad]s.
 */
interface LoadCycle<Ad : AdsInstance, Config : BannerConfig, LoadCycleState> :
    AdController<Config> {

    val isReady: Boolean

    val cycleInfo: CycleInfo

    val isLoading: Boolean

    val error: AdShowController?

    val placement: ImpressionId
}
