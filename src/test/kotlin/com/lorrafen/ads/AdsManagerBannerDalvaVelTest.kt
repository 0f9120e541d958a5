/*
 * Runs one full start of the ads manager with a banner that MAX mediates and a post-bid round that
 * asks Unity Ads and AdMob, then checks which network's banner wins. In the config, MAX has the
 * unit banner-unit, AdMob has one bid unit priced 30, and Unity Ads has two placements priced 5
 * and 20. Unity's fill is turned on only after both networks have started, and AdMob never gets
 * fill. The test reads only the recorded events: the impression's network fields and the single
 * revenue event.
 */
package com.lorrafen.ads

import ads.event.RevenueEventImpl
import ads.network.base.InitializedNetworks
import com.lorrafen.analytics.event.EventWithInfo
import com.unity3d.ads.UnityAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.awaitInit
import testing.recordEvents
import testing.waitUntil
import testing.withConfig

/** The banner from the start with post-bid on (a class of its own, as each start is once a process). */
@RunWith(RobolectricTestRunner::class)
class AdsManagerBannerDalvaVelTest {
    @After
    fun noFill() {
        // Unity's test fill is a static switch that stays set in the process, so it is reset after
        // each test and the next one starts without fill.
        UnityAds.testFill = false
    }

    /** AdMob starts with the banner post-bid and bids without fill; MAX fills at 10; Unity Ads bids with its banner unit at or above that floor (20, not 5), wins, is shown and reports impression and revenue. */
    @Test
    fun aNetworkBannerBidAboveTheMaxBannerWinsAndShows() = withConfig(
        """{"extended_params":{"v":1},"ads":{"enabled":1,"banner":{"placements":["main"],
            "mediator":{"enabled":1,"network":"applovinmax"},"dalvavel":{"enabled":1,"tmax":5000,"networks":["unityads","admob"]}},
            "networks":{"applovinmax":{"mediator":{"banner_adunit":"banner-unit"}},"admob":{"dalvavel":{"banner_adunits":{"30.0":"admob-30"}}},
            "unityads":{"game_id":"game-1","dalvavel":{"banner_placements":{"5.0":"banner-5","20.0":"banner-20"}}}}}}"""
    ) {
        val events = recordEvents()
        val ads = AdsManager(RuntimeEnvironment.getApplication())
        ads.awaitInit()
        waitUntil("Unity Ads and AdMob started") { UnityAds.isInitialized && AdNetwork.AdMob in InitializedNetworks.networks }
        // Fill is turned on only after both networks are up, so the post-bid round sees it; AdMob
        // still has none.
        UnityAds.testFill = true
        ads.setAdsFreePurchased(false)
        ads.loadAd("main", null, 30)

        waitUntil("banner shown") { events.any { it.name == "ad_banner_impression" } }
        val impression = events.single { it.name == "ad_banner_impression" }.data
        // Unity bids its 20 placement, the lowest one at or above MAX's 10, and skips the 5
        // placement below that floor.
        assertEquals("unityads_dalvavel" to "banner-20", impression.getString("networkName") to impression.getString("networkPlacement"))
        // An eCPM of 20 is 20 / 1000 = 0.02 per impression; single() also checks that exactly one
        // revenue event was sent.
        assertEquals(0.02, events.mapNotNull { (it as? EventWithInfo)?.event as? RevenueEventImpl }.single().revenue, 1e-9)
    }
}
