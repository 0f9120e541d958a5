/*
 * Checks that LanviTecActivity finishes without adding any content unless the campaign_id extra
 * names the campaign that the facade's controller is showing and that campaign is a playable. Four
 * cases all end at once: no id, an id while nothing is shown, another campaign's id, and the id of
 * a shown rewarded campaign that is not a playable.
 */
package com.lorrafen.lanvitec.ui

import android.content.Intent
import campaign.CampaignType
import campaign.RewardedCampaignInfo
import ixlador.LanviTecFacade
import lanvitec.reward.RewardedPromoAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import services2.ServiceHolder
import storage.CacheStorage

/** The promo screen ends before any content unless it is asked for the campaign being shown, a playable. */
@RunWith(RobolectricTestRunner::class)
class LanviTecActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the controller from the factory's current instance after setUp
     * has loaded the modules.
     */
    private val controller get() = (LanviTecFacade.FACTORY.getInstance() as LanviTecFacade).controller

    @Before
    fun setUp() = modules.ModulesLoader.init(app)

    /**
     * A null id leaves the campaign_id extra out entirely.
     */
    private fun open(campaignId: String?) = Robolectric.buildActivity(
        LanviTecActivity::class.java,
        Intent(app, LanviTecActivity::class.java).apply { campaignId?.let { putExtra("campaign_id", it) } }
    ).setup().get()

    @Test
    fun withoutTheShownPlayableCampaignTheScreenFinishesAtOnce() {
        assertTrue(open(null).isFinishing)
        assertTrue(open("r1").isFinishing) // nothing is shown

        // A rewarded campaign that is not a playable one is being shown.
        val storage = CacheStorage(app)
        // Built inline with type REWARDED and no playable data, so it can be the shown campaign
        // without being a playable.
        val video = object : RewardedCampaignInfo {
            override val id = "v1"
            override val weight: Int? = null
            override val appPackageName = "com.example.v1"
            override val clickUrl = "https://t.example.com/c"
            override val impressionUrl = "https://t.example.com/i"
            override val type = CampaignType.REWARDED
        }
        // Sets the controller's current campaign directly, with no loading step.
        controller.currentCampaign = RewardedPromoAd(video, ServiceHolder(video, storage), storage, controller)
        assertTrue(open("r2").isFinishing) // another campaign
        val notPlayable = open("v1")
        assertTrue(notPlayable.isFinishing)
        // The content frame has no children, so the activity finished before setting any layout.
        assertEquals(0, notPlayable.findViewById<android.view.ViewGroup>(android.R.id.content)!!.childCount) // no content
    }
}
