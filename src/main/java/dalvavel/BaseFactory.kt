/*
 * Base selector for AdMob post-bid units. Every property reads the subclass's config or the shared
 * dependencies at call time, so a changed config or SDK state shows up on the next read.
 */
package dalvavel

import ads.admob.config.AdMobDalvaVelConfig
import ads.admob.config2.AdMobDependencies
import bidding.AdUnitSelector
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import java.util.SortedMap

/**
 * AdMob's post-bid ad units for one format (the subclass picks the format's [config]); readiness
 * follows the AdMob network of [dependencies].
 */
internal abstract class BaseFactory(val dependencies: AdMobDependencies) : AdUnitSelector<String>() {

    abstract val config: AdMobDalvaVelConfig

    abstract fun createLoader(): BaseLoader

    abstract fun createShower(): BaseShower

    /** The post-bid network the ads are reported under. */
    val dalvaVel: AdNetwork = AdNetwork.AdMobDalvaVel

    /**
     * Always reports the post-bid network, never the main AdMob one.
     */
    override val adNetwork: AdNetwork get() = dalvaVel

    override val isEnabled: Boolean get() = config.isEnabled

    /**
     * Follows the SDK's readiness in dependencies at the moment of each read, so a unit counts as
     * initialized only once the SDK is ready.
     */
    override val isInitialized: Boolean get() = dependencies.sdk.isReady

    override fun getConfig() = config.asConfigSpec()

    /**
     * Hands out the config's own sorted map; no copy is made here.
     */
    override fun getAdUnits(): SortedMap<ComparableDouble, String> = config.adUnitIds
}
