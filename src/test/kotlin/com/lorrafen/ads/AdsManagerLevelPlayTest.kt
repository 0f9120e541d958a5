/*
 * Runs the rewarded, interstitial and banner ads with LevelPlay as the mediator in the config. The
 * test sets LevelPlay's and IronSource's static fill switches and captures the console, because
 * the states the game is sent arrive as printed lines. After both full-screen ads have closed, the
 * banner is turned on and loaded. The test then checks the view's unit, its container's gravity
 * and height, and that pause hides it. Once the console is restored, the captured lines are parsed
 * per channel, and the first four states of each ad are checked against the expected order.
 */
package com.lorrafen.ads

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.lifecycle.di.LifecycleComponent
import com.ironsource.mediationsdk.IronSource
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.awaitInit
import testing.waitUntil
import testing.withConfig
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** With LevelPlay as the config's mediator, the rewarded and interstitial load, show and send the game their states; the banner shows at the set position. */
@RunWith(RobolectricTestRunner::class)
class AdsManagerLevelPlayTest {
    @After
    fun noFill() {
        // Both static fill switches are reset, so later tests start without fill.
        LevelPlay.testFill = false
        IronSource.testFill = false
    }

    @Test
    fun levelPlayServesTheRewardedTheInterstitialAndTheBanner() = withConfig(
        """{"extended_params":{"v":1},"ads":{"enabled":1,
        "rewarded":{"placements":["coins"],"mediator":{"network":"levelplay"}},
        "interstitial":{"enabled":1,"placements":["level_end"],"mediator":{"network":"levelplay"}},
        "banner":{"placements":["main"],"mediator":{"enabled":1,"network":"levelplay"}},
        "networks":{"levelplay":{"app_key":"key-1","mediator":{"rewarded_adunit":"rewarded-1","inter_adunit":"inter-1","banner_adunit":"banner-1"}}}}}"""
    ) {
        // Both switches are needed: rewarded availability is read through IronSource and the rest
        // through LevelPlay.
        LevelPlay.testFill = true
        IronSource.testFill = true
        val out = ByteArrayOutputStream()
        val console = System.out
        // Captured before the manager exists, so no state line is lost; finally restores the
        // console even if a wait fails.
        System.setOut(PrintStream(out, true))
        try {
            val ads = AdsManager(RuntimeEnvironment.getApplication())
            // Set before init, so the manager keeps the position until it builds the container.
            ads.setBannerPosition(Gravity.TOP)
            ads.awaitInit()
            // Ready from the load's start (the cross promo stands by): the show waits for LevelPlay's ad.
            waitUntil("rewarded loaded") { IronSource.isRewardedVideoAvailable() }
            assertTrue(ads.isAppOpenReady("coins"))
            waitUntil("interstitial loaded") { ads.isLoaded("level_end") }
            assertTrue(ads.isSupported("level_end"))
            // Waits until the captured output holds the interstitial's closed line and a completed
            // state line.
            waitUntil("both closed") { "EAInterstitialStateChanged: {\"state\":\"closed\"}" in out.toString() && "\"state\":\"completed\"" in out.toString() }
            // The banner: LevelPlay's view shows in its layout at the top, at the banner's height, until paused.
            ads.setAdsFreePurchased(false)
            ads.loadAd("main", null, 30)
            val content = LifecycleComponent.get().activityTracker.getResumedActivity()!!.findViewById<FrameLayout>(android.R.id.content)!!
            // Searches the content's FrameLayout children and their children for visible
            // LevelPlayBannerAdView views; singleOrNull gives null when there is none or more than
            // one.
            fun shown() = (0 until content.childCount).map(content::getChildAt).filterIsInstance<FrameLayout>()
                .flatMap { layout -> (0 until layout.childCount).map(layout::getChildAt) }
                .filterIsInstance<LevelPlayBannerAdView>().singleOrNull { it.visibility == View.VISIBLE }
            waitUntil("banner shown") { shown() != null }
            // The view's parent is the container whose layout params carry the position and
            // height.
            val banner = shown()!!.parent as FrameLayout
            // The view uses the config's banner unit.
            assertEquals("banner-1", shown()!!.adUnitId)
            assertEquals(Gravity.TOP or Gravity.CENTER_HORIZONTAL, (banner.layoutParams as FrameLayout.LayoutParams).gravity)
            assertEquals(ads.getBannerHeight(), banner.layoutParams.height)
            ads.pauseBanner()
            waitUntil("banner hidden") { banner.visibility == View.GONE }
        } finally {
            System.setOut(console)
        }
        // Parses like the cross-promo test: a line holding EARewardedStateChanged with
        // state":"shown" gives shown.
        fun states(channel: String) = out.toString().lines().filter { channel in it }.map { it.substringAfter("state\":\"").substringBefore('"') }
        // The config's app key reached LevelPlay's init.
        assertEquals("key-1", LevelPlay.lastInitRequest?.appKey)
        // Only the first four states are compared, so later states, such as a reload's, may
        // follow; the rewarded sends completed between shown and closed.
        assertEquals(listOf("idle", "shown", "completed", "closed"), states("EARewardedStateChanged").take(4))
        // The interstitial reports cached before shown, and the rewarded does not.
        assertEquals(listOf("idle", "cached", "shown", "closed"), states("EAInterstitialStateChanged").take(4))
    }
}
