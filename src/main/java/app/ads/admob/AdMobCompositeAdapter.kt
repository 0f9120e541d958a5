/*
 * Routes AdMob ad unit lookups to one of two delegates, chosen by the config's dynamic flag on
 * every call: the fixed-unit wrapper or the sorted-map adapter. Its own isEnabled checks only the
 * config's isEnabled and leaves the dynamic split to the delegates, which each check it
 * themselves.
 */
package app.ads.admob

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import ads.admob.AdMobAdNetwork
import ads.admob.config.AdMobDalvaVelConfig
import bidding.AdUnitSource

internal abstract class AdMobCompositeAdapter(
    val network: AdMobAdNetwork,
) : AdUnitSource<String> {

    abstract val interstitialAdapter: AdMobBaseAdapter
    abstract val bannerAdapter: AdMobBaseWrapper

    /**
     * The abstract delegates are read through lazy, so they are first fetched on the first lookup,
     * after subclass initialization, and not while this base constructor runs. Each is then cached
     * for the life of this object.
     */
    private val interstitialLazy = lazy { interstitialAdapter }
    private val bannerLazy = lazy { bannerAdapter }

    private val dalvaVel = AdNetwork.AdMobDalvaVel

    abstract val dalvaVelConfig: AdMobDalvaVelConfig

    override fun getConfig() = dalvaVelConfig.asConfigSpec()

    // Dynamic ad units go through the wrapper, all others through the ad unit selector.
    final override fun getTopAdUnits(priceFloor: Double, count: Int): List<Pair<ComparableDouble, String>> {
        // The flag is checked on each call, so flipping it switches delegates at once without
        // rebuilding this object. Both delegates stay cached once created.
        return if (dalvaVelConfig.isDynamicEnabled) {
            bannerLazy.value.getTopAdUnits(priceFloor, count)
        } else {
            interstitialLazy.value.getTopAdUnits(priceFloor, count)
        }
    }

    final override fun findAdUnit(priceFloor: Double): Pair<ComparableDouble, String>? {
        return if (dalvaVelConfig.isDynamicEnabled) {
            bannerLazy.value.findAdUnit(priceFloor)
        } else {
            interstitialLazy.value.findAdUnit(priceFloor)
        }
    }


    final override val adNetwork: AdNetwork
        get() = dalvaVel

    final override val isEnabled: Boolean
        get() = dalvaVelConfig.isEnabled

    final override val isInitialized: Boolean
        get() = network.isReady
}
