/*
 * Sends one analytics event per finished DalvaVel auction, carrying the impression id, the ad
 * type, the timeout, the optional ad unit id and the whole auction data serialized to JSON.
 */
package ads.dalvavel.tracking

import analytics.EventConsumer
import auction.postbid.AuctionPostBidAttemptData
import com.lorrafen.analytics.event.AnalyticsEvent.AnalyticsEventBuilder
import com.lorrafen.analytics.event.builder.track
import com.lorrafen.ads.dalvavel.analytics.data.serializer.AuctionDalvaVelAttemptDataSerializer
import com.google.gson.GsonBuilder

internal class AuctionDalvaVelAttemptReporter(private val analytics: EventConsumer, private val adUnitId: String?) {
    /**
     * Gson is built on the first report and then reused by this reporter; the registered
     * serializer decides the JSON shape of the auction parameter.
     */
    private val gson = lazy {
        GsonBuilder().registerTypeAdapter(
            AuctionPostBidAttemptData::class.java,
            AuctionDalvaVelAttemptDataSerializer()
        ).create()
    }

    fun reportAuction(auctionData: AuctionPostBidAttemptData) {
        AnalyticsEventBuilder("ad_attempt_dalvavel").apply {
            auctionData.impressionId.addTo(this)
            put(auctionData.adType, "ad_type")
            params.putLong("tmax", auctionData.auctionTimeout)
            // The adunit parameter is left out when no ad unit id was given.
            adUnitId?.let { put(it, "adunit") }
            put(gson.value.toJson(auctionData, AuctionPostBidAttemptData::class.java), "auction")
        }.build().track(analytics)
    }
}
