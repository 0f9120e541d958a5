package lanvitec

import campaign.PlayableCampaignInfo
import com.lorrafen.analytics.event.AnalyticsEvent
import network.NetworkResponse
import tracking.ImpressionTrackRequest

suspend fun trackImpression(
    tracker: LanviTecTracker,
    campaign: PlayableCampaignInfo
): NetworkResponse {
    // The impression is logged to analytics with the response outcome after sending completes.
    return tracker.client.send(ImpressionTrackRequest(campaign.impressionUrl, tracker.userId)).also {
        tracker.track(
            id = campaign.id,
            appPackageName = campaign.appPackageName,
            responseStatus = it,
            event = AnalyticsEvent.AnalyticsEventBuilder("ad_lanvitec_trackStatus"),
            campaignType = campaign.type
        )
    }
}
