/*
 * Forwards ironSource impression callbacks to analytics as format-specific check events. It reads
 * the "adFormat" entry from the impression data and maps it to a format, then builds the ad info
 * for that format. The adapter's settings add the impression parameters, and the event is tracked
 * through the global Analytics instance.
 */
package ironsource.ads

import ads.impression.fromImpression
import analytics.Analytics
import com.lorrafen.ads.AdFormat
import com.lorrafen.analytics.event.AnalyticsEvent
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener

internal class ImpressionListener(
    private val adapter: LevelPlayAdNetwork
) : ImpressionDataListener {

    override fun onImpressionSuccess(impressionData: ImpressionData) {
        // Only the three exact lowercase strings are recognized; any other value, or a missing
        // entry, gives null.
        val adFormatStr = impressionData.getAllData().get("adFormat")
        val adFormat = when {
            adFormatStr == "banner" -> AdFormat.BANNER
            adFormatStr == "interstitial" -> AdFormat.INTERSTITIAL
            adFormatStr == "rewarded_video" -> AdFormat.REWARDED
            else -> null
        }
        // The settings are read once per impression and shared by whichever branch runs.
        val adSettings = adapter.adSettings
        // Each recognized format builds its ad info with the same format it matched and sends its
        // own event name. A null format falls through to the empty branch, so no event is sent.
        when (adFormat) {
            AdFormat.INTERSTITIAL -> {
                val adInfo = impressionData.fromImpression(AdFormat.INTERSTITIAL)
                val interstitialParamsEvent = AnalyticsEvent.AnalyticsEventBuilder("ad_interstitial_impression_check")
                adSettings.putImpressionParams(interstitialParamsEvent, adInfo)
                Analytics.instance.track(interstitialParamsEvent.build())
            }
            AdFormat.REWARDED -> {
                val adInfo = impressionData.fromImpression(AdFormat.REWARDED)
                val rewardedParamsEvent = AnalyticsEvent.AnalyticsEventBuilder("ad_rewarded_impression_check")
                adSettings.putImpressionParams(rewardedParamsEvent, adInfo)
                Analytics.instance.track(rewardedParamsEvent.build())
            }
            AdFormat.BANNER -> {
                val adInfo = impressionData.fromImpression(AdFormat.BANNER)
                val bannerParamsEvent = AnalyticsEvent.AnalyticsEventBuilder("ad_banner_impression_check")
                adSettings.putImpressionParams(bannerParamsEvent, adInfo)
                Analytics.instance.track(bannerParamsEvent.build())
            }
            else -> { }
        }
    }
}
