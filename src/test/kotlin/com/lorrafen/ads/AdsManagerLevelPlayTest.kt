package com.lorrafen.ads

import com.ironsource.mediationsdk.IronSource
import com.unity3d.mediation.LevelPlay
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

/** With LevelPlay as the config's mediator, the rewarded and interstitial load, show and send the game their states. */
@RunWith(RobolectricTestRunner::class)
class AdsManagerLevelPlayTest {
    @After
    fun noFill() {
        LevelPlay.testFill = false
        IronSource.testFill = false
    }

    @Test
    fun levelPlayServesTheRewardedAndTheInterstitialAndTheGameGetsTheirStates() = withConfig(
        """{"extended_params":{"v":1},"ads":{"enabled":1,
        "rewarded":{"placements":["coins"],"mediator":{"network":"levelplay"}},
        "interstitial":{"enabled":1,"placements":["level_end"],"mediator":{"network":"levelplay"}},
        "networks":{"levelplay":{"app_key":"key-1","mediator":{"rewarded_adunit":"rewarded-1","inter_adunit":"inter-1"}}}}}"""
    ) {
        LevelPlay.testFill = true
        IronSource.testFill = true
        val out = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(out, true))
        try {
            val ads = AdsManager(RuntimeEnvironment.getApplication())
            ads.awaitInit()
            // Ready from the load's start (the cross promo stands by): the show waits for LevelPlay's ad.
            waitUntil("rewarded loaded") { IronSource.isRewardedVideoAvailable() }
            assertTrue(ads.isAppOpenReady("coins"))
            waitUntil("interstitial loaded") { ads.isLoaded("level_end") }
            assertTrue(ads.isSupported("level_end"))
            waitUntil("both closed") { "EAInterstitialStateChanged: {\"state\":\"closed\"}" in out.toString() && "\"state\":\"completed\"" in out.toString() }
        } finally {
            System.setOut(console)
        }
        fun states(channel: String) = out.toString().lines().filter { channel in it }.map { it.substringAfter("state\":\"").substringBefore('"') }
        assertEquals("key-1", LevelPlay.lastInitRequest?.appKey)
        assertEquals(listOf("idle", "shown", "completed", "closed"), states("EARewardedStateChanged").take(4))
        assertEquals(listOf("idle", "cached", "shown", "closed"), states("EAInterstitialStateChanged").take(4))
    }
}
