/*
 * Shows one promo campaign full screen, but only the one the controller currently holds. show
 * starts the activity with just the campaign id; onCreate gets the controller through the
 * LanviTecFacade singleton and closes at once if the id is missing, does not match currentCampaign
 * or is not a playable campaign. Once the checks pass, a Compose CrossPromoScreen is set whose
 * actions either finish the activity or open a link. onResume hides the action bar and the system
 * bars each time the activity comes back to the front.
 */
package com.lorrafen.lanvitec.ui

import actions.CrossPromoActions
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.o_2
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import campaign.CampaignInfo
import campaign.PlayableCampaignInfo
import ixlador.LanviTecFacade
import links.openLink
import log.CrossPromoLog
import screen.CrossPromoScreen
import theme.CrossPromoTheme

internal class LanviTecActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is null when the activity was not started through show.
        val campaignId = intent.getStringExtra("campaign_id")

        val currentCampaign = (LanviTecFacade.FACTORY.getInstance() as LanviTecFacade)
            .controller
            .currentCampaign

        // The checks run in order; each logs at severe level and finishes, and the return keeps
        // setContent from running.
        if (campaignId.isNullOrEmpty()) {
            CrossPromoLog.atSevere { "Can't show LanviTec, campaign not found" }
            finish()
            return
        } else if (currentCampaign == null || currentCampaign.campaign.id != campaignId) {
            CrossPromoLog.atSevere { "Can't show LanviTec, invalid controller state" }
            finish()
            return
        } else if (currentCampaign.campaign !is PlayableCampaignInfo) {
            CrossPromoLog.atSevere { "Can't show LanviTec, unknown campaign type" }
            finish()
            return
        }

        // Inside the object, this means the actions object, so the link opens with
        // this@LanviTecActivity as its context.
        val actions = object : CrossPromoActions {
            override fun onClose() {
                finish()
            }

            override fun onLinkClick(link: String) {
                openLink(this@LanviTecActivity, link)
            }
        }

        setContent {
            CrossPromoTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    CrossPromoScreen(null, actions, currentCampaign, null)
                }
            }
        }
    }

    /**
     * This runs on every resume, so the bars are hidden again after the activity returns from the
     * background.
     */
    override fun onResume() {
        super.onResume()
        actionBar?.hide()

        // Content draws behind the system bars instead of being inset by them.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            o_2.e(window.attributes)
        }

        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // A swipe shows the bars only for a while; they hide again afterwards.
        controller.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }

    companion object {
        /**
         * Starts the promo screen of [campaign] over [activity]; the screen finds the campaign
         * again by the id in "campaign_id".
         */
        fun show(activity: Activity, campaign: CampaignInfo) {
            // Only the id travels in the intent, so the controller's currentCampaign must already
            // hold this same campaign, or onCreate closes the screen.
            activity.startActivity(
                Intent(activity, LanviTecActivity::class.java).putExtra("campaign_id", campaign.id)
            )
        }
    }
}
