/*
 * Implements the getter-form post-bid spec for InMobi; the TreeMap keeps placement ids ordered by
 * their ComparableDouble floors.
 */
package dalvavel.inmobi

import ad.network.config.AuctionConfig
import ad.network.config.DalvaVelConfigSpec
import com.lorrafen.ads.ComparableDouble
import java.util.TreeMap

/**
 * InMobi post-bid settings of one ad format: the placement id to request at each price floor.
 */
data class InMobiDalvaVelConfig(
    val placementIds: TreeMap<ComparableDouble, String>,
    private val auctionConfig: AuctionConfig,
    val enabled: Boolean,
) : DalvaVelConfigSpec {
    /**
     * A function here, since the spec interface declares getters, not properties.
     */
    override fun isEnabled(): Boolean = enabled
    override fun getAuctionConfig(): AuctionConfig = auctionConfig
}
