/*
 * Runs MAX's rewarded and interstitial ads through the ads manager from init to close. MAX's fill
 * is a static switch, set before the manager exists and reset after the test. The test follows the
 * reward flow's states and the close flow's value. It checks readiness per placement and type,
 * then checks the revenue events: one per impression, in show order, each with its ad unit and
 * amount. Rewarded shows before interstitial.
 */
package com.lorrafen.ads

import ads.event.RevenueEvent
import com.applovin.mediation.ads.MaxFullscreenAd
import com.lorrafen.analytics.event.EventWithInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.awaitInit
import testing.recordEvents
import testing.waitUntil
import testing.withConfig
import java.util.concurrent.CopyOnWriteArrayList

/** The ads manager's full-screen ads from the start: MAX's rewarded and interstitial load, show, reach the game and report their revenue. */
@RunWith(RobolectricTestRunner::class)
class AdsManagerFullscreenTest {
    @After
    fun noFill() {
        // Reset so that MAX fill set here does not reach later tests.
        MaxFullscreenAd.testFill = false
    }

    @Test
    fun theRewardedAdGivesTheGameItsRewardFlowAndTheInterstitialItsClose() = withConfig(
        """{"extended_params":{"v":1},"ads":{"enabled":1,"rewarded":{"placements":["coins"]},
        "interstitial":{"enabled":1,"placements":["level_end"]},
        "networks":{"applovinmax":{"mediator":{"rewarded_adunit":"rewarded-1","inter_adunit":"inter-1"}}}}}"""
    ) {
        val events = recordEvents()
        // Filters when called, so each call sees the events recorded up to that moment.
        fun named(name: String) = events.filter { it.name == name }
        // Set before the manager is built, so MAX's first loads already fill.
        MaxFullscreenAd.testFill = true
        val ads = AdsManager(RuntimeEnvironment.getApplication())
        ads.awaitInit()
        val rewards = CopyOnWriteArrayList<Int>()
        // Subscribed right after init; the first value, 0, is the idle state.
        ads.getRewardFlow().subscribe { rewards += it }
        val closes = CopyOnWriteArrayList<Int>()
        ads.getCloseFlow().subscribe { closes += it }

        // The controller is ready with its cross promo from the load's start: the show waits for MAX's ad.
        waitUntil("rewarded loaded") { named("ad_rewarded_cached").isNotEmpty() }
        assertTrue(ads.isNativeReady("coins"))
        // level_end is an interstitial placement, so the rewarded readiness check is false for it.
        assertFalse(ads.isNativeReady("level_end"))
        assertTrue(ads.isAppOpenReady("coins"))
        // 5 is the closed state, so this wait ends only when the rewarded show has finished.
        waitUntil("rewarded closed: $rewards") { 5 in rewards }
        // idle, shown, reward earned, closed
        assertEquals(listOf(0, 2, 4, 5), rewards)

        waitUntil("interstitial loaded") { ads.isLoaded("level_end") }
        assertTrue(ads.isSupported("level_end"))
        waitUntil("interstitial closed") { closes.isNotEmpty() }
        // The interstitial's close sends 1 exactly once.
        assertEquals(listOf(1), closes)
        // Each MAX impression's revenue reaches analytics (AppLovinAdapter): its check event, then the ad revenue (eCPM 10 as 0.01 USD).
        waitUntil("revenue") { named("adjust_revenue_token").size == 2 }
        // Rewarded first, then interstitial, each at MAX's eCPM of 10 as 10 / 1000 = 0.01.
        assertEquals(listOf("rewarded-1" to 0.01, "inter-1" to 0.01),
            named("adjust_revenue_token").map { ((it as EventWithInfo).event as RevenueEvent).let { r -> r.adUnitId to r.revenue } })
        // Exactly one check event per full-screen kind, so no impression is counted twice.
        assertEquals(listOf(1, 1), listOf("ad_rewarded_impression_check", "ad_interstitial_impression_check").map { named(it).size })
    }
}
