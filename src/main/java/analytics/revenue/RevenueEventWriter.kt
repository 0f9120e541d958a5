package analytics.revenue

import app.bidding2.BidListener
import com.lorrafen.analytics.event.AnalyticsEvent
import ironsource.ads.IronSourceAdInfo

class RevenueEventWriter : BidListener {

    companion object {
        @JvmStatic
        fun fillRevenueParams(builder : AnalyticsEvent.AnalyticsEventBuilder, adInfo: IronSourceAdInfo) {
            builder.put(adInfo.network.networkName, "networkName");
            builder.put(adInfo.network.version, "networkVersion");
            // A null placement is logged as "unknown".
            builder.put(adInfo.placement ?: "unknown", "networkPlacement");
            builder.put(adInfo.creativeId, "creativeId");
            // Stored as revenue / 1000, so 2.5 becomes 0.0025.
            builder.bundle.putDouble("revenue", adInfo.revenue / 1000.0);
        }
    }

    override fun onBidLoaded(value: Any?) {
        throw NullPointerException()
    }
}
