/*
 * Checks the price ceilings that the config sets per show number and sends on each MAX full-screen
 * request. The ceiling is read from the load parameters that MAX's class records per ad unit.
 * After a rewarded show, the next request asks for the next show's ceiling. After more than ten
 * seconds in the background a new session starts and the show counter goes back to 0. The
 * parameter map is cleared so that only requests made after the reset are read.
 */
package com.lorrafen.ads

import app.storage.SessionPrefs
import com.applovin.mediation.ads.MaxFullscreenAd
import core.CoroutineScopeHolder
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testing.gameActivity
import testing.awaitInit
import testing.waitUntil
import testing.withConfig

/** The config's price ceilings reach the MAX requests from the start, a shown ad moves the next request's ceiling on, and a new session counts from none. */
@RunWith(RobolectricTestRunner::class)
class AdsManagerPriceCeilingTest {
    @After
    fun noFill() {
        MaxFullscreenAd.testFill = false
        // The recorded parameters are static, so they are cleared and the next test's reads start
        // empty.
        MaxFullscreenAd.testLoadParameters.clear()
    }

    /**
     * The ceiling as sent: the parameter under this key recorded for the ad unit, or null before
     * any load.
     */
    private fun ceiling(adUnit: String) = MaxFullscreenAd.testLoadParameters[adUnit]?.get("mCv4b")

    @Test
    fun eachMaxRequestCarriesTheCeilingOfItsNextShow() = withConfig(
        """{"extended_params":{"v":1},"ads":{"enabled":1,
        "rewarded":{"placements":["coins"],"price_ceiling":{"enabled":1,"price_ceiling":{"1":0.5,"2":1.2,"3":2.0}}},
        "interstitial":{"enabled":1,"placements":["level_end"],"price_ceiling":{"enabled":1,"price_ceiling":{"1":0.3}}},
        "networks":{"applovinmax":{"mediator":{"rewarded_adunit":"rewarded-1","inter_adunit":"inter-1"}}}}}"""
    ) {
        MaxFullscreenAd.testFill = true
        val ads = AdsManager(RuntimeEnvironment.getApplication())
        ads.awaitInit()
        waitUntil("requested") { ceiling("inter-1") != null && ceiling("rewarded-1") != null }
        // No shows are counted yet, so each request asks for show 1's ceiling: 0.3 and 0.5, sent
        // as strings.
        assertEquals("0.3", ceiling("inter-1"))
        assertEquals("0.5", ceiling("rewarded-1"))
        // The rewarded ad's show is its first: the next request asks for the second show's ceiling.
        waitUntil("rewarded loaded") { ads.isNativeReady("coins") }
        assertTrue(ads.isAppOpenReady("coins"))
        // The recorded value changes to the second show's 1.2 once the reload has been sent.
        waitUntil("rewarded requested again: ${ceiling("rewarded-1")}") { ceiling("rewarded-1") == "1.2" }
        // Ten seconds in the background end the session; the next one starts with no shows counted.
        gameActivity.pause().stop()
        // 11 s of main-looper time, past the 10 s background limit.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        gameActivity.restart().resume()
        // A fresh SessionPrefs reads the stored counter; 0 shows that the new session has started.
        waitUntil("shows reset") { SessionPrefs(RuntimeEnvironment.getApplication(), CoroutineScopeHolder()).rewardedShowCounter == 0 }
        // Cleared so that the wait below cannot be met by the 1.2 left from the earlier session.
        MaxFullscreenAd.testLoadParameters.clear()
        waitUntil("rewarded loaded after the reset") { ads.isNativeReady("coins") }
        assertTrue(ads.isAppOpenReady("coins"))
        waitUntil("rewarded requested after the show") { ceiling("rewarded-1") != null }
        // After the reset and one show, the request asks for show 2 again: 1.2. The uncleared
        // count would have given show 3's 2.0.
        assertEquals("1.2", ceiling("rewarded-1"))
    }
}
