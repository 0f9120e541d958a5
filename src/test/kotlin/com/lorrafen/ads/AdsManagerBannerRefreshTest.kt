/*
 * Checks the banner's refresh across two ads: MAX fills and shows first, then a Unity Ads banner
 * cached by the post-bid precache replaces it. Unity's fill is a static switch that the test turns
 * on only once MAX's banner is visible, so the first load can only go to MAX. The rule's clock is
 * moved on inside each poll, so the 1 s precache and the 5 s show time pass in scheduler time. The
 * test finds the MAX view two levels deep in the activity's content and reads the winner from the
 * impression event.
 */
package com.lorrafen.ads

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.lifecycle.di.LifecycleComponent
import com.applovin.mediation.ads.MaxAdView
import com.unity3d.ads.UnityAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.RxTestClock
import testing.awaitInit
import testing.recordEvents
import testing.waitUntil
import testing.withConfig

/** The banner's refresh from the start: a precached post-bid banner takes the shown MAX banner's place. */
@RunWith(RobolectricTestRunner::class)
class AdsManagerBannerRefreshTest {

    /**
     * Each poll below advances this clock by 50, so the precache and show timers fire without real
     * waiting.
     */
    @get:Rule
    val clock = RxTestClock()

    @After
    fun noFill() {
        // Reset so that fill turned on here does not carry into later tests in the same process.
        UnityAds.testFill = false
    }

    /** MAX fills first (10; Unity has no fill yet) and shows; 1 s later the precache post-bid wins Unity's 20, which replaces MAX when the 5 s show ends, its bid asked for the game's placement. */
    @Test
    fun aPrecachedPostBidBannerAboveTheShownMaxBannerReplacesItAtRefresh() = withConfig(
        """{"extended_params":{"v":1},"ads":{"enabled":1,"banner":{"placements":["main","level"],
            "refresh_strategy":[{"time_show":5,"precache_time":8}],"mediator":{"enabled":1,"network":"applovinmax"},
            "dalvavel":{"enabled":1,"tmax":5000,"networks":["unityads"],"precache_time":1}},
            "networks":{"applovinmax":{"mediator":{"banner_adunit":"banner-unit"}},
            "unityads":{"game_id":"game-1","dalvavel":{"banner_placements":{"20.0":"banner-20"}}}}}}"""
    ) {
        val events = recordEvents()
        val ads = AdsManager(RuntimeEnvironment.getApplication())
        ads.awaitInit()
        // The clock steps while polling so that Unity's init can finish on scheduler time.
        waitUntil("Unity Ads started", { clock.advance(50) }) { UnityAds.isInitialized }
        ads.setAdsFreePurchased(false)
        val content = LifecycleComponent.get().activityTracker.getResumedActivity()!!
            .findViewById<FrameLayout>(android.R.id.content)!!
        // Loads the second placement, "level", which the impression's placement field must then
        // match.
        ads.loadAd("level", null, 30)
        waitUntil("MAX banner shown") { content.maxBanner() != null }
        // The MAX view is kept so its visibility can still be checked after Unity's banner has
        // taken its place.
        val max = content.maxBanner()!!
        // Fill starts only now, after MAX has won the first load, so Unity can win only the
        // precache bid.
        UnityAds.testFill = true

        waitUntil("Unity's banner shown", { clock.advance(50) }) {
            events.any { it.name == "ad_banner_impression" }
        }
        val impression = events.single { it.name == "ad_banner_impression" }.data
        assertEquals(
            listOf("unityads_dalvavel", "banner-20", "level"),
            listOf("networkName", "networkPlacement", "placement").map(impression::getString),
        )
        // After the refresh, the MAX view is no longer visible, although the test keeps holding
        // it.
        assertFalse(max.isVisible)
    }

    /**
     * Searches the content's child layouts (the banner containers) and their children, and returns
     * the first visible MaxAdView, or null while none is shown.
     */
    private fun FrameLayout.maxBanner(): View? = (0 until childCount).map(::getChildAt)
        .flatMap { (it as? FrameLayout)?.let { layout -> (0 until layout.childCount).map(layout::getChildAt) }.orEmpty() }
        .firstOrNull { it is MaxAdView && it.isVisible }
}
