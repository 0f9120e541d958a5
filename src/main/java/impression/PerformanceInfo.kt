package impression

import ads.model.AdImpressionBase
import ads.model.ImpressionId
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork

/** An impression's data under the names the cross-promo fallback gives them. */
fun PerformanceInfo(
    adType: AdFormat,
    impressionId: ImpressionId,
    revenue: Double,
    sessionDepth: Long,
    adDepth: Long,
    network: AdNetwork,
    creativeId: String?,
): AdImpressionBase = AdImpressionBase(adType, impressionId, revenue, sessionDepth, adDepth, network, null, creativeId)
