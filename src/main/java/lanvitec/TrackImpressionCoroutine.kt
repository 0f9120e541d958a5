/*
 * Sends a campaign's impression URL as a pixel request carrying the tracker's current userId, then
 * reports the result under the same event name as clicks.
 */
package lanvitec

import campaign.PlayableCampaignInfo
import com.lorrafen.analytics.event.AnalyticsEvent
import api.ApiResult
import web.PixelRequest

internal suspend fun trackImpression(
    tracker: LanviTecTracker,
    campaign: PlayableCampaignInfo
): ApiResult<Unit> {
    // The result is reported, then returned as is.
    return tracker.client.sendRequest(PixelRequest(campaign.impressionUrl, tracker.userId)).also {
        tracker.track(
            id = campaign.id,
            appPackageName = campaign.appPackageName,
            responseStatus = it,
            event = AnalyticsEvent.AnalyticsEventBuilder("ad_lanvitec_trackStatus"),
            campaignType = campaign.type.code
        )
    }
}
