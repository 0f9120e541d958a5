/*
 * Built for one network and format from three config readers. map collects the ad units, decides
 * the enabled flag, computes the auction settings with mapAuctionConfig, and passes all four to
 * build, whose result it returns.
 */
package auctionmapper

import ad.network.config.AuctionConfig
import adconfig.toTreeMap
import app.adconfig.AdAvailabilityChecker
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import config.AdPriceConfig
import config.AdsConfigDto
import k6.MediationConfigProvider
import java.util.TreeMap

/**
 * Maps one network's post-bid section for one format: its ad units by price, its auction step
 * and priority, and whether it is on (listed in the format's post-bid and, when the network has ad
 * units, given at least one).
 */
internal class DalvaVelFormatMapper<T>(
    private val network: AdNetwork,
    private val format: AdFormat,
    private val priceConfig: (AdsConfigDto?) -> AdPriceConfig?,
    private val adUnits: ((AdsConfigDto?) -> Map<Double, String>?)?,
    private val build: (config: AdsConfigDto?, adUnits: TreeMap<ComparableDouble, String>, auction: AuctionConfig, isEnabled: Boolean) -> T,
) {

    fun map(config: AdsConfigDto?, mediationConfig: MediationConfigProvider): T {
        // toTreeMap receives null when no adUnits function was given.
        val units = toTreeMap(adUnits?.invoke(config))
        // Without an adUnits function only availability counts. With one, an empty unit map also
        // disables the network.
        val isEnabled = AdAvailabilityChecker.isAvailable(config, format, network) &&
            (adUnits == null || units.isNotEmpty())
        return build(config, units, mapAuctionConfig(config, priceConfig(config), format), isEnabled)
    }
}
