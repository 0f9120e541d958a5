package analytics.revenue

import com.lorrafen.analytics.event.AnalyticsEvent
import ironsource.ads.IronSourceAdInfo

/**
 * Writes a LevelPlay impression's revenue params into an impression-check event (the ads settings'
 * putImpressionParams). It implements no bid listener: app.bidding2.BidListener is of another shape
 * (generic, three callbacks), and this class's one callback only throws.
 */
class RevenueEventWriter {

    companion object {
        @JvmStatic
        fun fillRevenueParams(builder : AnalyticsEvent.AnalyticsEventBuilder, adInfo: IronSourceAdInfo) {
            builder.put(adInfo.network.networkName, "networkName");
            builder.put(adInfo.network.version, "networkVersion");
            // A null placement is logged as "unknown".
            builder.put(adInfo.networkPlacement ?: "unknown", "networkPlacement");
            builder.put(adInfo.creativeId, "creativeId");
            // The price is an eCPM, stored as price / 1000 per impression, so 2.5 becomes 0.0025.
            builder.bundle.putDouble("revenue", adInfo.price / 1000.0);
        }
    }

    fun onBidLoaded(value: Any?) {
        throw NullPointerException()
    }
}
