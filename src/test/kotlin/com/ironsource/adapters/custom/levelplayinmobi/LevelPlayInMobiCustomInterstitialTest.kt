/*
 * Drives the LevelPlay custom adapters for InMobi through load and show. The static
 * InMobiInterstitial switches testFill and testRewards decide the stub's outcome and are reset
 * after each test. Every listener callback appends a label to events, so each test checks the
 * exact order in which LevelPlay was told about the ad.
 */
package com.ironsource.adapters.custom.levelplayinmobi

import android.app.Activity
import com.inmobi.ads.InMobiInterstitial
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.model.NetworkSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LevelPlayInMobiCustomInterstitialTest {
    private val events = mutableListOf<String>()
    /**
     * Each callback appends a short label, and failures also record their error type and code.
     */
    private val listener = object : InterstitialAdListener {
        override fun onAdLoadSuccess() { events += "loaded" }
        override fun onAdLoadFailed(errorType: AdapterErrorType, errorCode: Int, errorMessage: String?) {
            events += "failed $errorType $errorCode"
        }
        override fun onAdOpened() { events += "opened" }
        override fun onAdShowSuccess() { events += "shown" }
        override fun onAdShowFailed(errorCode: Int, errorMessage: String?) { events += "show failed $errorCode" }
        override fun onAdClicked() { events += "clicked" }
        override fun onAdClosed() { events += "closed" }
        override fun onAdStarted() { events += "started" }
    }
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Each test gets a new instance, so no loaded ad carries over between tests.
     */
    private val adapter = LevelPlayInMobiCustomInterstitial(NetworkSettings("LevelPlayInMobi"))

    @After
    fun noFill() {
        InMobiInterstitial.testFill = false
        InMobiInterstitial.testRewards = null
    }

    @Test
    fun rewardedVideoIsServedByAnInMobiInterstitialAndReportsTheReward() {
        InMobiInterstitial.testFill = true
        InMobiInterstitial.testRewards = mapOf("coins" to 1)
        // Interstitial callbacks go to the shared listener through Kotlin delegation. Only the
        // rewarded-video callbacks are added here, and they write to the same events list.
        val rewarded = object : RewardedVideoAdListener, InterstitialAdListener by listener {
            override fun onAdVisible() { events += "visible" }
            override fun onAdEnded() { events += "ended" }
            override fun onAdRewarded() { events += "rewarded" }
        }
        val ad = AdData(mapOf("placement_id" to "1234"))
        val video = LevelPlayInMobiCustomRewardedVideo(NetworkSettings("LevelPlayInMobi"))
        // The rewarded adapter is served by an InMobi interstitial. The stub's reward map is what
        // leads to the rewarded event, which arrives between visible and ended.
        video.loadAd(ad, activity, rewarded)
        ShadowLooper.idleMainLooper()
        video.showAd(ad, rewarded)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("loaded", "shown", "opened", "started", "visible", "rewarded", "ended", "closed"), events)
    }

    @Test
    fun loadsAndShowsAnInMobiInterstitialReportingTheImpressionToLevelPlay() {
        InMobiInterstitial.testFill = true
        val ad = AdData(mapOf("placement_id" to "1234"))
        adapter.loadAd(ad, activity, listener)
        ShadowLooper.idleMainLooper()
        adapter.showAd(ad, listener)
        ShadowLooper.idleMainLooper()
        // A filled load followed by a show reports loaded, then the show's shown, opened and
        // started, then closed.
        assertEquals(listOf("loaded", "shown", "opened", "started", "closed"), events)
    }

    @Test
    fun noFillAndABadPlacementFailTheLoadAndNothingCanBeShown() {
        // A placement id of "x" fails at once, before the looper is idled, so its failure is
        // recorded first.
        adapter.loadAd(AdData(mapOf("placement_id" to "x")), activity, listener)
        val ad = AdData(mapOf("placement_id" to "1234"))
        // A valid placement with fill off fails with the no-fill type once the looper runs. The
        // show that follows fails because nothing was loaded.
        adapter.loadAd(ad, activity, listener)
        ShadowLooper.idleMainLooper()
        adapter.showAd(ad, listener)
        assertEquals(
            listOf("failed ADAPTER_ERROR_TYPE_INTERNAL 508", "failed ADAPTER_ERROR_TYPE_NO_FILL 1158", "show failed 508"),
            events
        )
    }
}
