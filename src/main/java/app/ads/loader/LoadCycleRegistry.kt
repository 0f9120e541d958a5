/*
 * Declares an AdController that looks up load cycles by name and lists every loaded ad.
 */
package app.ads.loader

import app.ads.state2.AdsInstance
import app.ads.state2.BannerConfig

interface LoadCycleRegistry<Ad : AdsInstance, Config : BannerConfig, LoadCycleState> :
    AdController<Config> {

    fun getLoadCycle(name: String): LoadCycle<Ad, Config, LoadCycleState>?

    fun hasCycle(name: String): Boolean

    val loadedAds: Collection<Ad>
}
