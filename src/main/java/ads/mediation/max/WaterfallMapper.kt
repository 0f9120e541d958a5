/*
 * Converts MAX waterfall info into a WaterfallResult for one impression. Each network response
 * whose load was attempted becomes a NetworkWaterfallEntry. An entry holds the network name, the
 * placement id, a filled flag and the latency.
 */
package ads.mediation.max

import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxNetworkResponseInfo
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import waterfall.NetworkWaterfallEntry
import waterfall.WaterfallResult
import ads.model.ImpressionId

internal object WaterfallMapper {

    fun createWaterfall(
        info: MaxAdWaterfallInfo?,
        impressionId: ImpressionId,
        adType: AdFormat,
        placement: String?
    ): WaterfallResult {
        // A null info or no loaded ad gives 0.0; otherwise 0.002 becomes 2.0. Every entry, filled
        // or not, carries this same value.
        val revenue = (info?.loadedAd?.revenue ?: 0.0) * 1000.0
        val networks = info?.networkResponses
            ?.filter { it.adLoadState != MaxNetworkResponseInfo.AdLoadState.AD_LOAD_NOT_ATTEMPTED }
            ?.map {
                // An empty mediated name falls back to the "network_name" credential, then to an
                // empty string.
                val adNetworkName =
                    it.mediatedNetwork.name.ifEmpty { it.credentials.getString("network_name") ?: "" }
                // A name that maps to Unknown keeps its raw string, so unrecognised networks are
                // still named.
                val typedNetwork = AdNetworkMapper.toAdNetwork(adNetworkName)
                    .takeIf { network -> network != AdNetwork.Unknown }
                val networkName = typedNetwork?.networkName
                NetworkWaterfallEntry(
                    network = networkName ?: adNetworkName,
                    tagId = it.credentials.getString("placement_id") ?: "",
                    revenue = revenue,
                    filled = it.adLoadState == MaxNetworkResponseInfo.AdLoadState.AD_LOADED,
                    latencyMs = it.latencyMillis
                )
            }.orEmpty()

        // A null info or null response list gives an empty networks list.
        return WaterfallResult(
            impressionId = impressionId,
            adType = adType,
            placementKey = placement,
            networks = networks
        )
    }
}
