/*
 * Base for a cross-promo ad that lets only one campaign show at a time through a shared
 * controller, and reports its lifecycle to analytics. show checks the session, the network
 * (skipped for OfflineLanviTecAd), the activity and whether the controller already holds a
 * campaign. When all checks pass, it claims the controller's current slot, starts LanviTecActivity
 * and records the show for the campaign's type. notifyShown raises a per-campaign impression
 * counter in prefs, and notifyClosed frees the slot so a later show can pass and triggers caching
 * of the next campaigns.
 */
package app.bratazo

import android.app.Activity
import analytics.Analytics
import app.storage2.isDestroyedOrFinishing
import campaign.CampaignInfo
import campaign.InterstitialCampaignInfo
import campaign.MainCampaignInfo
import campaign.RewardedCampaignInfo
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import com.lorrafen.lanvitec.ui.LanviTecActivity
import storage.CacheStorage
import lanvitec.module.LanviTecModule
import meltezo.OfflineLanviTecAd
import java.util.logging.Level
import services2.ServiceHolder
import valueholder.EmptyHolder
import valueholder.holderOf

internal abstract class BaseLanviTecAd<Listener : LanviTecListener>(
    val campaign: CampaignInfo,
    private val campaignStats: ServiceHolder,
    private val prefs: CacheStorage,
    private val controller: LanviTecControllerImpl
) : LanviTecAd {

    var listener: Listener? = null

    override fun show(activity: Activity): Boolean {
        if (LanviTecModule.enabled) {
            LanviTecModule.logger.log(Level.INFO, "Show attempt")
        }

        if (!controller.sessionTracker.isActive()) {
            if (LanviTecModule.enabled) {
                LanviTecModule.logger.log(Level.INFO, "Show attempt failed: session is not active")
            }
            return false
        }

        // Offline ads may be shown without a network connection
        if (!controller.timeProvider.isNetworkAvailable && this !is OfflineLanviTecAd) {
            if (LanviTecModule.enabled) {
                LanviTecModule.logger.log(Level.INFO, "Show attempt failed: network not available")
            }
            return false
        }

        if (activity.isDestroyedOrFinishing()) {
            if (LanviTecModule.enabled) {
                LanviTecModule.logger.log(Level.INFO, "Show attempt failed: activity is dead")
            }
            return false
        }

        // Only one campaign may occupy the controller at once, and notifyClosed is what resets
        // this to null.
        if (controller.currentCampaign != null) {
            if (LanviTecModule.enabled) {
                LanviTecModule.logger.log(Level.INFO, "Show attempt failed: already showing")
            }
            return false
        }

        // The slot and holder are set before the activity starts, so a second show call made
        // meanwhile fails the check above.
        controller.currentCampaign = this
        controller.currentAdHolder.value = holderOf(this)
        LanviTecActivity.show(activity, campaign)

        // Each type records the show in its own provider and invalidates a different campaign
        // group. For an unknown type only an error is logged, and true is still returned because
        // the activity has already been started.
        when (val campaign = campaign) {
            is RewardedCampaignInfo -> {
                controller.campaignProvider.markShown(campaign, controller.getSession())
                controller.nativeCampaigns.invalidate()
            }
            is MainCampaignInfo -> {
                controller.mainProvider.lastShownId = controller.getSession()
                controller.interstitialCampaigns.invalidate()
            }
            is InterstitialCampaignInfo -> {
                controller.placementProvider.markShown(campaign, controller.getSession())
                controller.bannerCampaigns.invalidate()
            }
            else -> if (LanviTecModule.enabled) {
                LanviTecModule.logger.log(Level.SEVERE, "Unknown campaign type received")
            }
        }

        return true
    }

    fun notifyClosed() {
        if (LanviTecModule.enabled) {
            LanviTecModule.logger.log(Level.CONFIG, "Campaign closed")
        }

        sendCampaignEvent("ad_lanvitec_close")
        listener?.onClose()
        // Clearing the slot after the close event and listener call lets a later show pass its
        // already-showing check, and the campaign's id is also dropped from protectedCampaigns
        // before the next campaigns are cached.
        controller.currentCampaign = null
        controller.currentAdHolder.value = EmptyHolder
        val campaignId = campaign.id
        controller.eventDispatcher.protectedCampaigns.remove(campaignId)
        if (LanviTecModule.enabled) {
            LanviTecModule.logger.log(Level.FINE, "Remove campaign from protected: $campaignId")
        }
        controller.cacheNextCampaigns()
    }

    open fun notifyShown() {
        if (LanviTecModule.enabled) {
            LanviTecModule.logger.log(Level.CONFIG, "Campaign shown")
        }

        val campaignId = campaign.id
        // For campaign id abc the key is cross_promo_abc_impressions, so a stored 4 becomes 5, and
        // a missing key counts from 0 to 1.
        val key = "cross_promo_<campaign_id>_impressions".replace("<campaign_id>", campaignId)
        val preferences = prefs.preferences
        val impressions = preferences.getInt(key, 0)
        val editor = preferences.edit()
        editor.putInt(key, impressions + 1)
        editor.apply()

        sendCampaignEvent("ad_lanvitec_show")
        listener?.onShow()
    }

    /** The user's tap on the promo's call to action, reported as its show and close are. */
    fun trackClick() = sendCampaignEvent("ad_lanvitec_click")

    /** Sends [name] with the campaign's id, app, impression count, rewarded flag and type. */
    private fun sendCampaignEvent(name: String) {
        val event = AnalyticsEvent.AnalyticsEventBuilder(name)
        val statsCampaign = campaignStats.campaign
        // putString and putInt take the value first and the key second.
        event.putString(statsCampaign.id, "id")
        event.putString(statsCampaign.appPackageName, "app")
        // The count is read from campaignStats storage, not from the prefs counter that
        // notifyShown increments.
        event.putString(campaignStats.storage.getImpressions(statsCampaign.id).toString(), "count")
        // A stats type of 2 is reported as rewarded=1, and any other type as 0; type is main,
        // rewarded or interstitial.
        event.putInt(if (statsCampaign.type.code == 2) 1 else 0, "rewarded")
        event.putString(statsCampaign.type.name.lowercase(), "type")
        event.putString("lanvitec", "networkName")
        Analytics.send(event.build())
    }

    override val creativeId: String
        get() = campaign.id
}
