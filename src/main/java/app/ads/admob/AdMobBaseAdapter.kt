/*
 * Base for AdMob selectors that pick from a price-keyed sorted map of ad unit ids. Config, units
 * and the enabled check all come from the subclass's settings, and readiness comes from the shared
 * network object.
 */
package app.ads.admob

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import ads.admob.AdMobAdNetwork
import ads.admob.config.AdMobDalvaVelConfig
import bidding.AdUnitSelector
import java.util.SortedMap

internal abstract class AdMobBaseAdapter(
    protected val network: AdMobAdNetwork,
) : AdUnitSelector<String>() {

    private val dalvaVel = AdNetwork.AdMobDalvaVel

    abstract val settings: AdMobDalvaVelConfig

    override fun getConfig() = settings.asConfigSpec()

    final override fun getAdUnits(): SortedMap<ComparableDouble, String> = settings.adUnitIds

    override val adNetwork: AdNetwork
        get() = dalvaVel

    /**
     * Enabled only while dynamic mode is off, the reverse of AdMobBaseWrapper's check, so for one
     * config at most one of the two reports enabled.
     */
    final override val isEnabled: Boolean
        get() = settings.isEnabled && !settings.isDynamicEnabled

    final override val isInitialized: Boolean
        get() = network.isReady
}
