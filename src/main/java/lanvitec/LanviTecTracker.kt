/*
 * Sends a campaign's tracking requests through client and reports each result as an analytics
 * event. A background fetch at construction fills userId, which the requests carry; until that
 * fetch finishes they carry null. Each sender passes its ApiResult to track, which builds the
 * event and sends it.
 */
package lanvitec

import analytics.Analytics
import app.coroutines4.Scopes
import com.lorrafen.analytics.event.AnalyticsEvent
import lanvitec.utils.ActivityHolder
import lanvitec.utils.AdvertisingIdFetch
import i00.b1_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import api.ApiResult
import campaign.CampaignType
import campaign.PlayableCampaignInfo
import web.HeaderRequest
import web.LanviTecRequestManager

internal class LanviTecTracker(
    val config: LanviTecConfig,
    val client: LanviTecRequestManager,
    val store: ActivityHolder,
) {

    /**
     * Written from the IO coroutine started in init, so it stays null until the advertising id
     * fetch returns.
     */
    var userId: String? = null

    init {
        Scopes.ioScope.launch {
            userId = withContext(b1_2.c) { AdvertisingIdFetch(store).getId() }
        }

    }

    internal fun track(
        id: String,
        appPackageName: String,
        responseStatus: ApiResult<*>,
        event: AnalyticsEvent.AnalyticsEventBuilder,
        campaignType: Int
    ) {
        val isSuccess = responseStatus is ApiResult.Success
        // Only a Success carries a response code. For example, a Success with 204 gives statusCode
        // 204 and errorCode 0, while any other result gives -1 for both.
        val statusCode = if (responseStatus is ApiResult.Success) responseStatus.responseCode else -1
        val errorCode = if (isSuccess) 0 else -1
        event.putString(id, "id")
        event.putString(appPackageName, "app")
        // The impression count stored for this id in the config's cache, sent as text.
        event.putString(config.repository.getImpressions(id).toString(), "count")
        event.putString(statusCode.toString(), "statusCode")
        event.putString(errorCode.toString(), "errorCode")
        // Campaign type 2 is reported as rewarded
        event.putInt(if (campaignType == 2) 1 else 0, "rewarded")
        // The lowercased CampaignType name, reported next to the numeric rewarded flag.
        event.putString(CampaignType.of(campaignType).name.lowercase(), "type")
        event.putString("lanvitec", "networkName")
        Analytics.sendEvent(event.build())
    }

    /**
     * The CTA's click: the click URL is requested without following its redirect and reported like
     * the pixels; the redirect target (Location) is the link the screen opens.
     */
    suspend fun trackClick(campaign: PlayableCampaignInfo): ApiResult<String> =
        client.sendRequest(HeaderRequest(campaign.clickUrl, userId)).also {
            track(
                id = campaign.id,
                appPackageName = campaign.appPackageName,
                responseStatus = it,
                event = AnalyticsEvent.AnalyticsEventBuilder("ad_lanvitec_trackStatus"),
                campaignType = campaign.type.code
            )
        }
}
