package lanvitec

import campaign.PlayableCampaignInfo
import com.lorrafen.analytics.event.AnalyticsEvent
import network.NetworkResponse
import tracking.ClickTrackRequest

suspend fun trackClick(
    tracker: LanviTecTracker,
    campaign: PlayableCampaignInfo
): NetworkResponse {
    // The click is reported to analytics after the request returns, whatever the response.
    return tracker.client.send(ClickTrackRequest(campaign.clickUrl, tracker.userId)).also {
        tracker.track(
            id = campaign.id,
            appPackageName = campaign.appPackageName,
            responseStatus = it,
            event = AnalyticsEvent.AnalyticsEventBuilder("ad_lanvitec_trackStatus"),
            campaignType = campaign.type
        )
    }
}
