/*
 * Turns an IronSource ImpressionData into IronSourceAdInfo for the given format, with a freshly
 * generated id and -1 for both times. The price floor is the revenue times 1000, so 0.0015 becomes
 * 1.5, and a null revenue gives a null floor. Null ids become empty strings.
 */
package ads.impression

import ironsource.ads.IronSourceAdInfo
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.ComparableDouble
import com.ironsource.mediationsdk.impressionData.ImpressionData
import ads.model.GeneratedImpressionId as ImpressionIdImpl

internal fun ImpressionData.fromImpression(format: AdFormat): IronSourceAdInfo = IronSourceAdInfo(
    adFormat = format,
    impressionId = ImpressionIdImpl(),
    requestTime = -1L,
    timeRequested = -1L,
    priceFloor = revenue
        ?.toDouble()
        ?.times(1000)
        ?.let { ComparableDouble(it) },
    adUnit = mediationAdUnitId.orEmpty(),
    networkPlacement = instanceId.orEmpty(),
    instanceName = instanceName,
    responseId = creativeId.orEmpty(),
    ironSourceName = adNetwork
)
