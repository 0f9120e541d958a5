package ads.settings

import analytics.events.EventListener2
import analytics.revenue.RevenueEventWriter
import com.lorrafen.analytics.event.AnalyticsEvent
import ironsource.ads.IronSourceAdInfo

/**
 * The ads module's settings as they stamp the SDK's ad session events (ad_app_opened,
 * ad_app_closed); the ads module gives its own.
 */
fun interface AdSettings : EventListener2 {

    /** The revenue params of LevelPlay's impression-check events (its ImpressionListener). */
    fun putImpressionParams(builder: AnalyticsEvent.AnalyticsEventBuilder, adInfo: IronSourceAdInfo) =
        RevenueEventWriter.fillRevenueParams(builder, adInfo)
}
