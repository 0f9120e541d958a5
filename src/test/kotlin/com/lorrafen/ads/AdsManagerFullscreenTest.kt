package com.lorrafen.ads

import com.applovin.mediation.ads.MaxFullscreenAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.waitUntil
import testing.withConfig
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** The ads manager's full-screen ads from the start: MAX's rewarded and interstitial load, show and reach the game. */
@RunWith(RobolectricTestRunner::class)
class AdsManagerFullscreenTest {
    @After
    fun noFill() {
        MaxFullscreenAd.testFill = false
    }

    @Test
    fun theRewardedAdGivesTheGameItsRewardFlowAndTheInterstitialItsClose() = withConfig(
        """{"extended_params":{"v":1},"ads":{"enabled":1,"rewarded":{"placements":["coins"]},
        "interstitial":{"enabled":1,"placements":["level_end"]},
        "networks":{"applovinmax":{"mediator":{"rewarded_adunit":"rewarded-1","inter_adunit":"inter-1"}}}}}"""
    ) {
        MaxFullscreenAd.testFill = true
        val ads = AdsManager(RuntimeEnvironment.getApplication())
        ads.observeState().test().let { done -> waitUntil("init") { done.await(1, TimeUnit.MILLISECONDS) } }
        val rewards = CopyOnWriteArrayList<Int>()
        ads.getRewardFlow().subscribe { rewards += it }
        val closes = CopyOnWriteArrayList<Int>()
        ads.getCloseFlow().subscribe { closes += it }

        waitUntil("rewarded loaded") { ads.isNativeReady("coins") }
        assertFalse(ads.isNativeReady("level_end"))
        assertTrue(ads.isAppOpenReady("coins"))
        waitUntil("rewarded closed: $rewards") { 5 in rewards }
        // idle, shown, reward earned, closed
        assertEquals(listOf(0, 2, 4, 5), rewards)

        waitUntil("interstitial loaded") { ads.isLoaded("level_end") }
        assertTrue(ads.isSupported("level_end"))
        waitUntil("interstitial closed") { closes.isNotEmpty() }
        assertEquals(listOf(1), closes)
    }
}
