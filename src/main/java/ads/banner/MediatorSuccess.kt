/*
 * Success AdHolder that wraps a loaded banner with its waterfall result; adInfo is always null.
 */
package ads.banner

import ad.banner.state.BaseAdBanner
import ads.base.AdHolder
import com.lorrafen.ads.ComparableDouble
import waterfall.WaterfallResult

internal class MediatorSuccess(
    override val ad: BaseAdBanner,
    val waterfallInfo: WaterfallResult?
) : AdHolder.LoadedAd<BaseAdBanner>, AdHolder<BaseAdBanner> {

    override val adInfo: ComparableDouble? = null

    override val loadResult: WaterfallResult? get() = waterfallInfo

    /**
     * equals and hashCode both use only ad and waterfallInfo, so they agree; the hash is 31 times
     * ad's hash plus waterfallInfo's hash, or 0 when it is null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediatorSuccess) return false

        if (ad != other.ad) return false
        if (waterfallInfo != other.waterfallInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ad.hashCode()
        result = 31 * result + (waterfallInfo?.hashCode() ?: 0)
        return result
    }

    /**
     * Uppercases the ad's network name, so a network named foo prints as Success: FOO.
     */
    override fun toString(): String =
        "Success: ${ad.impressionData.network.networkName.uppercase()}"
}
