package app.ads.admob

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import ads.admob.AdMobAdNetwork
import ads.admob.config.AdMobDalvaVelConfig
import ad.network.config.DalvaVelConfigSpec
import bidding.AdUnitSelector
import java.util.SortedMap

abstract class AdMobBaseAdapter(
    private val config: AdMobAdNetwork,
) : AdUnitSelector<String>() {

    private val dalvaVel = AdNetwork.AdMobDalvaVel

    abstract val settings: AdMobDalvaVelConfig

    override val dalvaVelConfig: DalvaVelConfigSpec
        get() = settings

    /**
     * Price-keyed map of ad units, read from settings on each access.
     */
    final override val adUnits: SortedMap<ComparableDouble, String>
        get() = settings.getAdUnitIds()

    override val adNetwork: AdNetwork
        get() = dalvaVel

    /**
     * Enabled only when dynamic ad units are off. AdMobBaseWrapper requires them on, so for the
     * same config at most one of the two reports enabled.
     */
    final override fun isEnabled(): Boolean {
        return settings.isEnabled() && !settings.isDynamicEnabled()
    }

    final override fun isInitialized(): Boolean {
        return config.isInitialized()
    }
}
