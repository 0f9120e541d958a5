/*
 * Builds the ads manager from a config with only rewarded placements and checks how it reports
 * being enabled, its session id and the mediation debugger. It also checks the screen-time event
 * and that an ads-free purchase stored on an earlier run keeps a new manager off until the
 * purchase ends. The enabled state is read through the reward flow: a live flow whose first value
 * is 0 means enabled, and a flow that has already terminated means off.
 */
package com.lorrafen.ads

import ads.purchase.SharedPrefsAdsFreeStore
import com.applovin.sdk.AppLovinSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import testing.awaitInit
import testing.recordEvents
import testing.waitUntil
import testing.withConfig
import java.time.Duration

/** The ads manager as the shell makes it: its init from the ads config and the states it reports. */
@RunWith(RobolectricTestRunner::class)
class AdsManagerTest {
    private val app = RuntimeEnvironment.getApplication()


    /** ENABLED gives the rewarded controller's live callback states (IDLE first); the other states a closed 0. */
    private fun AdsManagerApi.enabled() = !getRewardFlow().test().assertValue(0).isTerminated

    /** The shell makes the manager once the modules are up and the config is in. */
    @Test
    fun initFromTheConfigEnablesTheAdsTheScreenNameIsTimedAndAnAdsFreePurchaseKeepsThemOff() = withConfig(
        """{"extended_params":{"v":1},"ads":{"enabled":1,"rewarded":{"placements":["coins"]}}}"""
    ) {
        val seen = recordEvents()
        val ads = AdsManager(app)
        ads.awaitInit()
        assertTrue(ads.enabled())
        // After init the session id is 0 or more, unlike the -1 given before init.
        assertTrue(ads.getAnalyticsSessionId() >= 0)
        ads.showMediationDebugger()
        // The counter shows that the debugger was opened exactly once.
        assertEquals(1, AppLovinSdk.mediationDebuggerShows)

        ads.setScreenName("menu")
        // The system clock moves 3 s, so the menu screen has a time when the screen changes.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        ads.setScreenName("level")
        waitUntil("screen time") { seen.any { it.name == "ad_screen_time" } }
        // The event names the screen that was left, not the new one.
        assertEquals("menu", seen.single { it.name == "ad_screen_time" }.data.getString("screen"))

        // Bought on an earlier run: the next start leaves the ads off until the purchase ends.
        SharedPrefsAdsFreeStore(app).setAdsFreePurchased(true)
        // A second manager in the same process reads the stored purchase during its init.
        val next = AdsManager(app)
        next.awaitInit()
        assertFalse(next.enabled())
        next.setAdsFreePurchased(false)
        // Enabling happens asynchronously after the purchase ends, so the check polls.
        waitUntil("ads enabled") { next.enabled() }
    }
}
