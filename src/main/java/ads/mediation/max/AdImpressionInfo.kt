/*
 * Builds an impression record from a MAX ad and later writes its fields into analytics events. The
 * Factory's create reads the network name, revenue, placement and adapter hints from the MaxAd. It
 * maps the name through AdNetworkMapper and passes the results to the constructor. The constructor
 * gives AdImpressionBase the price, the network and a duration equal to hide time minus display
 * time. For Amazon ads, the price point and hashed bidder id replace the generic networkPlacement
 * and dsp_name values. onEvent adds DSP, adapter type, floor data and, for unmapped networks, the
 * raw name after the base class fields.
 */
package ads.mediation.max

import com.applovin.mediation.MaxAd
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.AnalyticsEvent
import app.storage2.isNotEmpty
import app.floor.CustomFloor
import ads.model.AdImpressionBase
import ads.model.ImpressionId
import quaterex.AdLogger
import quaterex.AdLoggerBase
import java.util.logging.Level

/**
 * Ad Impression data container.
 *
 * @param adUnitId          Impression specific Ad Unit Id.
 * @param placement         Placement name in app
 * @param networkName       Name of the network for given ad
 * @param dspName           DSP Name if it is present
 * @param adapterType       Type of the adapter
 */
@Suppress("LongParameterList")
class AdImpressionInfo internal constructor(
    val adType: AdFormat,
    val impressionId: ImpressionId,
    val displayTimestampMillis: Long,
    hideTimestampMillis: Long,
    val adUnitId: String?,
    creativeId: String?,
    revenue: Double,
    val adValue: String?,
    val placement: String?,
    network: AdNetwork,
    private val networkName: String,
    override val dspName: String?,
    private val adapterType: AdapterType,
    internal val customFloor: CustomFloor,
    networkPlacementId: String?
) : AdImpressionBase(
    adType = adType,
    id = impressionId,
    price = revenue,
    duration = hideTimestampMillis - displayTimestampMillis,
    createdAt = displayTimestampMillis,
    network = network,
    // The id passed in from outside, not the one MAX reports.
    networkPlacement = networkPlacementId,
    creativeId = creativeId,
), DspInfo {

    internal companion object Factory {
        /**
         * Keys read with getAdValue; their values are used only when the ad's network name maps to
         * AdNetwork.Amazon.
         */
        private const val KEY_AMAZON_PRICE_POINT = "amazon_price_point"
        private const val KEY_AMAZON_HASHED_BIDDER_ID = "amazon_hashed_bidder_id"

        /**
         * Collects every field from the MaxAd except the timestamps, floor and external placement
         * id, which the caller passes in; the constructor stores hide minus display as duration
         * without checking their order.
         */
        fun create(
            ad: MaxAd,
            adType: AdFormat,
            id: ImpressionId,
            displayTimestampMillis: Long,
            hideTimestampMillis: Long,
            customFloor: CustomFloor,
            networkPlacementId: String?
        ): AdImpressionInfo {
            val networkName = ad.networkName
            val network = AdNetworkMapper.toAdNetwork(networkName)
            val adUnitId = ad.adUnitId
            val creativeId = ad.creativeId
            // MAX reports revenue per impression, so multiplying by 1000 turns it into a
            // per-thousand value: 0.0025 becomes 2.5.
            val revenue = ad.revenue * 1000
            val placement = ad.placement
            // For an Amazon ad with a non-empty price point, that value replaces networkPlacement;
            // adValue is one of the fields isSameAd compares.
            val adValue = getAmazonPricePoint(ad) ?: ad.networkPlacement
            val dspName = getAmazonDspName(ad) ?: ad.getAdValue("dsp_name")

            val adapterTypeString = ad.getAdValue("ad_adapter_type")
            // The match is exact and case sensitive against the enum names, so a missing or
            // differently cased value falls through to the network-based default below.
            val adapterType = AdapterType.values().firstOrNull {
                it.name == adapterTypeString
            } ?: run {
                val log = AdLoggerBase.instance
                if (log.isEnabled) {
                    log.logger.log(Level.WARNING, "Can't get AdapterType from string: $adapterTypeString")
                }
                adapterTypeOf(network)
            }

            return AdImpressionInfo(
                adType = adType,
                impressionId = id,
                displayTimestampMillis = displayTimestampMillis,
                hideTimestampMillis = hideTimestampMillis,
                adUnitId = adUnitId,
                creativeId = creativeId,
                revenue = revenue,
                adValue = adValue,
                placement = placement,
                networkName = networkName,
                dspName = dspName,
                adapterType = adapterType,
                network = network,
                customFloor = customFloor,
                networkPlacementId = networkPlacementId
            )
        }

        /**
         * Returns Amazon's price point if network is amazon.
         */
        private fun getAmazonPricePoint(ad: MaxAd): String? {
            return ad.getAdValue(KEY_AMAZON_PRICE_POINT)
                .takeIf {
                    it.isNotEmpty() && AdNetworkMapper.toAdNetwork(ad.networkName) == AdNetwork.Amazon
                }
        }

        /**
         * Returns Amazon's DspName if network is amazon.
         */
        private fun getAmazonDspName(
            ad: MaxAd
        ): String? {
            return ad.getAdValue(KEY_AMAZON_HASHED_BIDDER_ID)
                .takeIf {
                    it.isNotEmpty() && AdNetworkMapper.toAdNetwork(ad.networkName) == AdNetwork.Amazon
                }
        }

        /**
         * Adapter type derived from the network when the ad does not report one.
         */
        private fun adapterTypeOf(network: AdNetwork): AdapterType {
            // PubNativeCustom and MobileFuse give CUSTOM, the eight listed custom networks give
            // MAX_COPY, and every other network except Amazon gives MAX_DEFAULT.
            return when (network) {
                AdNetwork.PubNativeCustom,
                AdNetwork.MobileFuse -> AdapterType.CUSTOM
                AdNetwork.TikTokCustom,
                AdNetwork.OguryCustom,
                AdNetwork.InneractiveCustom,
                AdNetwork.InMobiCustom,
                AdNetwork.VungleCustom,
                AdNetwork.UnityCustom,
                AdNetwork.IronSourceCustom,
                AdNetwork.SmaatoCustom -> AdapterType.MAX_COPY
                // Amazon still yields CUSTOM, but it is logged at SEVERE through AdLogger, unlike
                // the WARNING that create writes through AdLoggerBase.
                AdNetwork.Amazon -> {
                    val log = AdLogger.instance
                    if (log.isEnabled) {
                        log.logger.log(Level.SEVERE, "Trying to map Amazon adapter type")
                    }
                    AdapterType.CUSTOM
                }
                else -> AdapterType.MAX_DEFAULT
            }
        }
    }

    /**
     * Base class fields go in first; this class then adds the DSP name, adapter type name and
     * floor data.
     */
    override fun onEvent(event: AnalyticsEvent.Builder) {
        super.onEvent(event)
        event.put(dspName, "ad_source")
        event.putValue(adapterType.name, "adapter_type")
        // The raw MAX name is added only when mapping failed, for example a name that is absent
        // from the table and that fromString leaves as Unknown.
        if (network == AdNetwork.Unknown) {
            event.put(networkName, "networkName")
        }
        customFloor.onEvent(event)
    }
}
