/*
 * Parses ads JSON with gsonDef and feeds its sections, together with a mediator provider, to
 * InterstitialPolicy, RewardedPolicy and PolicyMappers. It checks the resulting enabled flag,
 * timeout, ad reuse, custom floors and price ceiling.
 */
package ads.frequency

import app.config.gsonDef
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.MediationSdkSupport
import config.AdsConfigDto
import config.ConfigDto
import k6.ConfigStore
import k6.MediationConfigProvider
import k6.MediatorConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The mediator policies: what the config's mediator section of an ad format turns into. */
class FrequencyPolicyTest {

    /**
     * A MAX provider that answers every enabled question with servesFormats, so that one flag
     * decides whether the mediator serves the format.
     */
    private fun mediator(servesFormats: Boolean) = object : MediationConfigProvider {
        override val isEnabled = servesFormats
        override val mediationSdkSupport: MediationSdkSupport = MediationSdkSupport.ApplovinMaxSupport
        override val interstitial: MediatorConfig = ConfigStore()
        override fun isEnabledFor(format: AdFormat, strategy: BiddingStrategy) = servesFormats
        override fun isEnabledForMediator(format: AdFormat) = servesFormats
    }

    /**
     * Wraps the JSON under an "ads" key and returns only that section.
     */
    private fun ads(json: String): AdsConfigDto? =
        runBlocking { gsonDef().fromJson("""{"ads": $json}""", ConfigDto::class.java) }.ads

    @Test
    fun theInterstitialMediatorSectionBecomesItsPolicy() {
        val ads = ads("""{"interstitial": {"mediator": {"tmax": 2500, "ad_destroy": 0,
            "custom_floor": {"enabled": 1, "floor_setup": [0.5, 2.0, 1.0]}},
            "price_ceiling": {"enabled": 1, "price_ceiling": {"3": 4.5, "x": 1.0}}}}""")

        val policy = InterstitialPolicy().createPolicy(ads, mediator(true))

        assertTrue(policy.isEnabled)
        // ad_destroy 0 means the mediator reuses its ads.
        assertTrue(policy.isMediatorReuse)
        assertEquals(2500L, policy.timeoutMillis)
        assertTrue(policy.isTimeoutEnabled)
        // floor_setup [0.5, 2.0, 1.0] comes back sorted highest first.
        assertEquals(listOf(2.0, 1.0, 0.5), policy.customFloorsConfig.floors)
        // A mediator that does not serve the format switches its policy off.
        assertFalse(InterstitialPolicy().createPolicy(ads, mediator(false)).isEnabled)
        // The price ceiling is off while custom floors are on; keys that are not ad counts drop.
        val ceiling = ads?.interstitialConfig?.priceCeiling
        assertFalse(PolicyMappers.priceCeilingConfig(ceiling, true).isEnabled)
        // With custom floors off, the ceiling applies; the "x" key is not a count, so only 3 to
        // 4.5 remains.
        assertEquals(mapOf(3 to 4.5), PolicyMappers.priceCeilingConfig(ceiling, false).priceCeiling)
    }

    @Test
    fun aFloorBelowOneCentTurnsCustomFloorsOffAndUnsetTimeoutsStayOff() {
        val ads = ads("""{"rewarded": {"mediator": {"custom_floor": {"enabled": 1, "floor_setup": [0.005, 1.0]}}}}""")

        val policy = RewardedPolicy().createPolicy(ads, mediator(true))

        // 0.005 is below one cent, so the floors are emptied and custom floors are off even though
        // enabled is 1.
        assertFalse(policy.customFloorsConfig.isEnabled)
        assertTrue(policy.customFloorsConfig.floors.isEmpty())
        // With no tmax the timeout stays off, and with no ad_destroy there is no reuse.
        assertFalse(policy.isTimeoutEnabled)
        assertFalse(policy.isMediatorReuse)
    }
}
