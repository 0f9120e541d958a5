package com.lorrafen.ads

import com.applovin.mediation.ads.MaxFullscreenAd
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

/** The config's price ceilings reach the MAX requests from the start, and a shown ad moves the next request's ceiling on. */
@RunWith(RobolectricTestRunner::class)
class AdsManagerPriceCeilingTest {
    @After
    fun noFill() {
        MaxFullscreenAd.testFill = false
        MaxFullscreenAd.testLoadParameters.clear()
    }

    private fun ceiling(adUnit: String) = MaxFullscreenAd.testLoadParameters[adUnit]?.get("mCv4b")

    @Test
    fun eachMaxRequestCarriesTheCeilingOfItsNextShow() = withConfig(
        """{"extended_params":{"v":1},"ads":{"enabled":1,
        "rewarded":{"placements":["coins"],"price_ceiling":{"enabled":1,"price_ceiling":{"1":0.5,"2":1.2}}},
        "interstitial":{"enabled":1,"placements":["level_end"],"price_ceiling":{"enabled":1,"price_ceiling":{"1":0.3}}},
        "networks":{"applovinmax":{"mediator":{"rewarded_adunit":"rewarded-1","inter_adunit":"inter-1"}}}}}"""
    ) {
        MaxFullscreenAd.testFill = true
        val ads = AdsManager(RuntimeEnvironment.getApplication())
        ads.awaitInit()
        waitUntil("requested") { ceiling("inter-1") != null && ceiling("rewarded-1") != null }
        assertEquals("0.3", ceiling("inter-1"))
        assertEquals("0.5", ceiling("rewarded-1"))
        // The rewarded ad's show is its first: the next request asks for the second show's ceiling.
        assertTrue(ads.isAppOpenReady("coins"))
        waitUntil("rewarded requested again: ${ceiling("rewarded-1")}") { ceiling("rewarded-1") == "1.2" }
    }
}
