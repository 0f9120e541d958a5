/*
 * Holds one banner or native placement's settings: ad unit ids sorted by ComparableDouble key, its
 * auction config, template and isSmart flag, with the dynamic id and switch defaulting to empty
 * and off.
 */
package ads.admob.config

import com.lorrafen.ads.ComparableDouble
import ad.network.config.AuctionConfig
import java.util.TreeMap

internal data class AdMobDalvaVelBannerNativeConfigImpl(
    override val adUnitIds: TreeMap<ComparableDouble, String>,

    override val dynamicAdUnitId: String = "",

    override val isEnabled: Boolean,

    override val isDynamicEnabled: Boolean = false,

    override val auctionConfig: AuctionConfig,

    val template: NativeTemplate,

    val isSmart: Boolean
) : AdMobDalvaVelConfig
