package ads.inmobi

import bidding.BidAdapterBase
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import network.inmobi.InMobiAdapter
import dalvavel.inmobi.InMobiDalvaVelConfig
import java.util.SortedMap

abstract class InMobiBidAdapter(
    private val config: InMobiAdapter
) : BidAdapterBase<Long>() {

    override val adNetwork: AdNetwork = AdNetwork.InMobiDalvaVel

    /**
     * Bid prices come from the post-bid config's placement map, sorted by price, each mapped to a
     * Long placement id.
     */
    override fun bidPrices(): SortedMap<ComparableDouble, Long> = dalvaVelConfig.placementIds

    override fun isEnabled(): Boolean = dalvaVelConfig.isEnabled()

    /**
     * Initialization follows the shared InMobi adapter, while enablement follows the post-bid
     * config.
     */
    override fun isInitialized(): Boolean = config.isInitialized

    abstract override val dalvaVelConfig: InMobiDalvaVelConfig
}
