/*
 * Base for AdMob selectors that always return one fixed ad unit, the config's dynamic id. It
 * reports the same network and readiness as AdMobBaseAdapter.
 */
package app.ads.admob

import com.lorrafen.ads.AdNetwork
import ads.admob.AdMobAdNetwork
import ads.admob.config.AdMobDalvaVelConfig
import bidding.FixedAdUnitSelector

internal abstract class AdMobBaseWrapper(
    protected val network: AdMobAdNetwork,
) : FixedAdUnitSelector<String>() {

    private val dalvaVel = AdNetwork.AdMobDalvaVel

    abstract val dalvaVelConfig: AdMobDalvaVelConfig

    override fun getConfig() = dalvaVelConfig.asConfigSpec()

    final override val adUnit: String
        get() = dalvaVelConfig.dynamicAdUnitId

    final override val adNetwork: AdNetwork
        get() = dalvaVel

    /**
     * Requires dynamic mode on: with isEnabled true and isDynamicEnabled false this returns false,
     * while AdMobBaseAdapter returns true.
     */
    final override val isEnabled: Boolean
        get() = dalvaVelConfig.isEnabled &&
                dalvaVelConfig.isDynamicEnabled

    final override val isInitialized: Boolean
        get() = network.isReady
}
