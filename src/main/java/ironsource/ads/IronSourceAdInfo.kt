/*
 * Impression data for an ironSource-served ad, with the network resolved from the reported network
 * name and the instance name. It adds the network placement to every analytics event. It also adds
 * the raw network name when that name could not be resolved.
 */
package ironsource.ads

import ads.model.AdImpressionBase
import ads.model.ImpressionId
import app.storage2.isNotEmpty
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import com.lorrafen.analytics.event.AnalyticsEvent
import quaterex.AdLogger as LevelPlayLog
import java.io.IOException
import java.util.logging.Level

/**
 * A null priceFloor is recorded as a price of 0.0. requestTime and timeRequested pass into
 * duration and createdAt, and responseId becomes the creative id.
 */
class IronSourceAdInfo @Throws(IOException::class) constructor(
    adFormat: AdFormat,
    impressionId: ImpressionId,
    requestTime: Long,
    timeRequested: Long,
    priceFloor: ComparableDouble?,
    responseId: String,
    adUnit: String,
    instanceName: String?,
    networkPlacement: String,
    val ironSourceName: String?
) : AdImpressionBase(
    adType = adFormat,
    id = impressionId,
    price = priceFloor?.value ?: 0.0,
    duration = requestTime,
    createdAt = timeRequested,
    network = resolveNetwork(ironSourceName, instanceName),
    adUnitOverride = adUnit,
    networkPlacement = networkPlacement,
    creativeId = responseId
) {

    override fun onEvent(builder: AnalyticsEvent.AnalyticsEventBuilder) {
        super.onEvent(builder)
        // Every event carries the network placement, on top of whatever the base class adds.
        builder.param(networkPlacement, "networkPlacement")

        // When the name cannot be resolved, the raw reported name is sent, so the network is still
        // identifiable in analytics.
        if (network == AdNetwork.Unknown) {
            builder.param(ironSourceName, "networkName")
        }
    }

    override fun shouldSendCreativeId(value: String?): Boolean {
        // Whether the creative id is sent depends on the isNotEmpty extension from app.storage2.
        return value.isNotEmpty
    }

    private companion object {

        /**
         * A null name resolves to Unknown. Otherwise the name is lowercased and stripped of all
         * whitespace, so "AdMob Native" becomes "admobnative". The registry is checked first and
         * AdNetwork.fromString is the fallback.
         */
        fun resolveNetwork(
            ironSourceName: String?,
            instanceName: String?
        ): AdNetwork {
            if (ironSourceName == null) {
                return AdNetwork.Unknown
            }

            val adNetworkName = ironSourceName.lowercase()
                .filterNot { it.isWhitespace() }

            var resolvedNet: AdNetwork = AdNetworkRegistry.ADNETWORKS_BY_NAME[adNetworkName]
                ?: AdNetwork.fromString(adNetworkName)

            // One network is replaced by its custom variant unless the instance name is exactly
            // "Bidding"; the comparison is case-sensitive, and a null instance name also triggers
            // the replacement.
            if (resolvedNet == AdNetwork.PubNative && instanceName != "Bidding") {
                resolvedNet = AdNetwork.PubNativeCustom
            }

            val log = LevelPlayLog.instance
            if (log.isEnabled) {
                log.logger.log(
                    Level.FINE,
                    "[LevelPlayAdNetworkMapper] ironSourceName = $ironSourceName; trimmedName = $adNetworkName; instanceName = $instanceName; result = $resolvedNet"
                )
            }

            return resolvedNet
        }
    }
}
