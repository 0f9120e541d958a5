/*
 * Base for an ad-unit selector backed by a post-bid config. Subclasses supply the config, and the
 * selector's config, units and enabled flag are all read from it. Readiness comes from the source
 * network.
 */
package ads.unity.bidding

import app.unityads.UnityAdNetwork
import bidding.AdUnitSelector
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import unity.postbid.PostBidConfigImpl
import java.util.SortedMap

internal abstract class UnityDalvaVelNetwork(val source: UnityAdNetwork) : AdUnitSelector<String>() {

    private val unityDalvaVel: AdNetwork.UnityDalvaVel = AdNetwork.UnityDalvaVel

    abstract val dalvaVelConfig: PostBidConfigImpl

    final override fun getConfig() = dalvaVelConfig.asConfigSpec()

    /**
     * The placements are keyed by ComparableDouble, so they come sorted by that key.
     */
    final override fun getAdUnits(): SortedMap<ComparableDouble, String> = dalvaVelConfig.placements

    final override val adNetwork: AdNetwork
        get() = unityDalvaVel

    final override val isEnabled: Boolean
        get() = dalvaVelConfig.isEnabled

    final override val isInitialized: Boolean
        get() = source.isReady
}
