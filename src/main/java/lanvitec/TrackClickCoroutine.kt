/*
 * Sends a campaign's click URL as a pixel request carrying the tracker's current userId, and
 * reports the result through the tracker's track method.
 */
package lanvitec

import campaign.PlayableCampaignInfo
import com.lorrafen.analytics.event.AnalyticsEvent
import api.ApiResult
import web.PixelRequest

internal suspend fun trackClick(
    tracker: LanviTecTracker,
    campaign: PlayableCampaignInfo
): ApiResult<Unit> {
    // Returns the pixel result unchanged after reporting it.
    return tracker.client.sendRequest(PixelRequest(campaign.clickUrl, tracker.userId)).also {
        tracker.track(
            id = campaign.id,
            appPackageName = campaign.appPackageName,
            responseStatus = it,
            event = AnalyticsEvent.AnalyticsEventBuilder("ad_lanvitec_trackStatus"),
            campaignType = campaign.type.code
        )
    }
}
