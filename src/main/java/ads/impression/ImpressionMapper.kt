package ads.impression

import ironsource.ads.IronSourceAdInfo
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.ComparableDouble
import com.ironsource.mediationsdk.impressionData.ImpressionData
import impression.ImpressionIdImpl

/**
 * Revenue is scaled by 1000, so 0.0025 becomes 2.5; a null revenue stays null, and request and
 * load times are -1 because this data carries neither.
 */
fun ImpressionData.fromImpression(format: AdFormat): IronSourceAdInfo = IronSourceAdInfo(
    format = format,
    impressionId = ImpressionIdImpl(),
    requestTime = -1L,
    loadTime = -1L,
    revenue = revenue
        ?.toDouble()
        ?.times(1000)
        ?.let { ComparableDouble(it) },
    adUnitId = mediationAdUnitId,
    lineItemId = instanceId,
    demandId = instanceName,
    creativeId = creativeId,
    adNetworkName = adNetwork
)
