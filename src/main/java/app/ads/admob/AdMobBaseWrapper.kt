package app.ads.admob

import com.lorrafen.ads.AdNetwork
import ads.admob.AdMobAdNetwork
import ads.admob.config.AdMobDalvaVelConfig
import bidding.FixedAdUnitSelector

abstract class AdMobBaseWrapper(
    protected val config: AdMobAdNetwork,
) : FixedAdUnitSelector<String>() {

    private val dalvaVel = AdNetwork.AdMobDalvaVel

    abstract override val dalvaVelConfig: AdMobDalvaVelConfig

    /**
     * A single dynamic ad unit id, used in place of the price-keyed map.
     */
    final override val adUnit: String
        get() = dalvaVelConfig.getDynamicAdUnitId()

    final override val adNetwork: AdNetwork
        get() = dalvaVel

    /**
     * This is the mirror of AdMobBaseAdapter.isEnabled and needs the dynamic flag on.
     */
    final override fun isEnabled(): Boolean {
        return dalvaVelConfig.isEnabled() &&
                dalvaVelConfig.isDynamicEnabled()
    }

    final override fun isInitialized(): Boolean {
        return config.isInitialized()
    }
}
