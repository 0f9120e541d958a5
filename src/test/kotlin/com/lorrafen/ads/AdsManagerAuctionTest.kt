/*
 * Starts a full AdsManager under one config that puts Unity Ads post-bid on rewarded ads and Ogury
 * on interstitials, with MAX as the mediator. The static testFill switches of the stubs are turned
 * on in a set order as the recorded analytics events show each cycle ending. The test asserts
 * which network and placement every impression reports. All switches are reset after the test.
 */
package com.lorrafen.ads

import com.applovin.mediation.ads.MaxFullscreenAd
import com.ogury.sdk.Ogury
import com.unity3d.ads.UnityAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.awaitInit
import testing.recordEvents
import testing.waitUntil
import testing.withConfig

/** The full-screen ads from the start with post-bid on: the bidders' auction runs above the MAX mediator ad's price. */
@RunWith(RobolectricTestRunner::class)
class AdsManagerAuctionTest {
    /**
     * The fill switches are static, so they are reset here and later tests start with no fill.
     */
    @After
    fun noFill() {
        MaxFullscreenAd.testFill = false
        UnityAds.testFill = false
        Ogury.testFill = false
    }

    /**
     * MAX fills at 10 each cycle. The first cycle's bidder has no fill, so the MAX ad is shown; in the next
     * Unity Ads bids with its first unit at or above that floor (20, not 5), wins and is shown. So does Ogury's
     * interstitial unit at 20 over the MAX interstitial once Ogury started.
     */
    @Test
    fun theBidAboveTheMediatorFloorWinsTheShow() = withConfig(
        """{"extended_params":{"v":1},"ads":{"enabled":1,"rewarded":{"placements":["coins"],
        "dalvavel":{"enabled":1,"tmax":5000,"networks":["unityads"]}},
        "interstitial":{"enabled":1,"placements":["level_end"],"dalvavel":{"enabled":1,"tmax":5000,"networks":["ogury"]}},
        "networks":{"applovinmax":{"mediator":{"rewarded_adunit":"rewarded-1","inter_adunit":"inter-1"}},
        "unityads":{"game_id":"game-1","dalvavel":{"rewarded_placements":{"5.0":"reward-5","20.0":"reward-20"}}},
        "ogury":{"id":"asset-1","dalvavel":{"inter_adunits_ids":{"5.0":"inter-5","20.0":"inter-20"}}}}}}"""
    ) {
        // Every analytics event is recorded, and named filters them by event name so each phase
        // can wait on a count.
        val events = recordEvents()
        fun named(name: String) = events.filter { it.name == name }
        MaxFullscreenAd.testFill = true
        val ads = AdsManager(RuntimeEnvironment.getApplication())
        ads.awaitInit()
        // Unity fill is turned on only after the first cycle has cached an ad and Unity Ads has
        // started, so the first cycle's bidder has no fill.
        waitUntil("first cycle ended") { named("ad_rewarded_cached").isNotEmpty() }
        waitUntil("Unity Ads started") { UnityAds.isInitialized }
        UnityAds.testFill = true
        // The placement is ready after the first cycle, while only the MAX ad has filled.
        assertTrue(ads.isAppOpenReady("coins"))

        waitUntil("second cycle ended") { named("ad_rewarded_cached").size == 2 }
        assertTrue(ads.isAppOpenReady("coins"))
        waitUntil("two shown") { named("ad_rewarded_impression").size == 2 }
        // Each impression is reduced to its network name and network placement from the event
        // data.
        val shown = named("ad_rewarded_impression").map { it.data.getString("networkName") to it.data.getString("networkPlacement") }
        assertEquals(listOf("applovin", "unityads_dalvavel"), shown.map { it.first })
        // The winning Unity Ads placement is the 20.0 unit, not the 5.0 one.
        assertEquals("reward-20", shown[1].second)

        waitUntil("Ogury started") { Ogury.isStarted() }
        // Ogury fill is turned on only once Ogury has started. The wait then ends when any
        // interstitial impression reports the Ogury post-bid network.
        Ogury.testFill = true
        fun interstitials() = named("ad_interstitial_impression").map { it.data.getString("networkName") to it.data.getString("networkPlacement") }
        waitUntil("Ogury's interstitial shown", { ads.isSupported("level_end") }) { interstitials().any { it.first == "ogury_dalvavel" } }
        // The winning Ogury unit is the 20.0 one.
        assertEquals("inter-20", interstitials().last().second)
    }
}
