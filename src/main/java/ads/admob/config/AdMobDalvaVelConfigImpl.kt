/*
 * The general AdMob config, where every field, including the dynamic id and its switch, must be
 * passed because none has a default.
 */
package ads.admob.config

import com.lorrafen.ads.ComparableDouble
import ad.network.config.AuctionConfig
import java.util.TreeMap

internal data class AdMobDalvaVelConfigImpl(
    override val isEnabled: Boolean,

    override val isDynamicEnabled: Boolean,

    override val adUnitIds: TreeMap<ComparableDouble, String>,

    override val dynamicAdUnitId: String,

    override val auctionConfig: AuctionConfig
) : AdMobDalvaVelConfig
