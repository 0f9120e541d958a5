/*
 * Parses config JSON with gsonDef into a ConfigDto and hands it to AdsConfigManagerImpl through a
 * repository whose fetchConfig emits the parser's result for that DTO. The test then reads the ads
 * config straight from config.value. The cases cover a full ads section, ads switched off or
 * missing, the mediator policies for timeout, ad reuse and custom floors, and how the interstitial
 * placement map decides the default ad unit.
 */
package ads.config

import app.config.gsonDef
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import com.lorrafen.ads.MediationSdkSupport
import config.ConfigDto
import config3.ConfigParser
import config3.ConfigRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The ads config read from the config JSON, as AdsManager gets it from AdsConfigManagerImpl. */
class AdsConfigManagerTest {

    /**
     * Flags are written as 0 or 1. The admob units are keyed by price strings listed 2.0 before
     * 0.5, and init_stat holds one name that is not a network.
     */
    private val json = """
        {"ads": {"enabled": 1,
          "interstitial": {"placements": ["level_end"], "mediator": {"network": "applovinmax"},
                           "dalvavel": {"enabled": 1, "networks": ["admob"], "tmax": 3000}},
          "rewarded": {"placements": ["coins"], "mediator": {"network": "applovinmax"}},
          "networks": {
            "applovinmax": {"mediator": {"inter_adunit": "inter-1", "rewarded_adunit": "rew-1"}},
            "admob": {"dalvavel": {"inter_adunits": {"2.0": "ca-2", "0.5": "ca-1"}, "inter_step": 0.5, "inter_priority": 3}}},
          "analytics_events": {"imp_value_count": 50, "init_stat": ["admob", "nope"]},
          "testing": {"enabled": 0}}}
    """

    /**
     * Every fetch parses the given DTO, which may be null. The deserialized flow is empty and the
     * state never changes.
     */
    private fun repository(dto: ConfigDto?) = object : ConfigRepository {
        override fun setSourceTag(sourceTag: String?) = Unit
        override fun <T : Any> fetchConfig(configParser: ConfigParser<T>) = flow { emit(configParser.parse(dto)) }
        override fun fetchDeserialized(configDeserializer: com.lorrafen.lanvitec.config.ConfigDeserializer) = emptyFlow<bratazo.LanviTecConfigDto>()
        override val stateFlow = MutableStateFlow(Unit)
    }

    @Test
    fun theAdsSectionOfTheConfigBecomesTheAdsConfig() {
        val dto = runBlocking { gsonDef().fromJson(json, ConfigDto::class.java) }

        // The test never collects anything itself, yet config.value is already non-null right
        // after construction.
        val config = AdsConfigManagerImpl(repository(dto)).config.value!!

        assertTrue(config.isEnabled)
        assertEquals(MediationSdkSupport.ApplovinMaxSupport, config.mediatorNetwork)
        assertEquals("inter-1", config.maxConfig.interConfig.adUnitId)
        assertTrue(config.interstitialConfig.isEnabled && config.interstitialConfig.containsPlacement("level_end"))
        // The post-bid section's tmax becomes the interstitial post-bid timeout in milliseconds.
        assertEquals(3000L, config.interstitialConfig.dalvaVelConfig.timeout)
        val adMob = config.adMobConfig.dalvaVelInterstitialConfig
        assertTrue(adMob.isEnabled)
        // The price keys come back sorted ascending even though the JSON lists 2.0 first.
        assertEquals(listOf(ComparableDouble(0.5), ComparableDouble(2.0)), adMob.adUnitIds.keys.toList())
        assertEquals(0.5, adMob.auctionConfig.step, 0.0)
        assertEquals(3, adMob.auctionConfig.priority)
        // Unity is not in the interstitial post-bid's networks, so it stays off.
        assertFalse(config.miroVan.dalvaVelInterstitialConfig.isEnabled)
        assertTrue(config.rewardedConfig.isEnabled() && config.rewardedConfig.isAllowed("coins"))
        assertEquals(50, config.analyticsConfig.adsValueNImpressionCount)
        // An unknown name in init_stat is dropped, leaving only AdMob.
        assertEquals(setOf(AdNetwork.AdMob), config.analyticsConfig.initStatisticsNetworks)
        assertEquals(false, config.testingConfig.isEnabled)
    }

    @Test
    fun adsSwitchedOffOrNoConfigGiveTheDefaults() {
        val off = runBlocking { gsonDef().fromJson("""{"ads": {"enabled": 0}}""", ConfigDto::class.java) }

        // An ads section with enabled 0 gives a config that is switched off.
        assertFalse(AdsConfigManagerImpl(repository(off)).config.value!!.isEnabled)
        // With no DTO at all the defaults apply: ads on, interstitial off and MAX as mediator.
        val none = AdsConfigManagerImpl(repository(null)).config.value!!
        assertTrue(none.isEnabled)
        assertFalse(none.interstitialConfig.isEnabled)
        assertEquals(MediationSdkSupport.ApplovinMaxSupport, none.mediatorNetwork)
    }

    @Test
    fun theMediatorPoliciesCapTheRequestTimeKeepAdsAndOrderTheCustomFloors() {
        fun policies(mediator: String) = AdsConfigManagerImpl(repository(runBlocking {
            gsonDef().fromJson("""{"ads": {"enabled": 1, "interstitial": {"placements": ["a"], "mediator": $mediator},
              "rewarded": {"placements": ["b"], "mediator": $mediator},
              "networks": {"applovinmax": {"mediator": {"inter_adunit": "i", "rewarded_adunit": "r"}}}}}""", ConfigDto::class.java)
        })).config.value!!.let { it.interstitialConfig.mediatorConfig to it.rewardedConfig.getMediatorConfig() }

        val (inter, rewarded) = policies(
            """{"network": "applovinmax", "tmax": 2500, "ad_destroy": 0, "custom_floor": {"enabled": 1, "floor_setup": [0.5, 1.2, 0.8]}}"""
        )
        // tmax 2500 turns the timeout on at that value, and ad_destroy 0 lets the mediator reuse
        // its ads.
        assertEquals(listOf(true, 2500L, true), listOf(inter.isTimeoutEnabled, inter.timeoutMillis, inter.isMediatorReuse))
        // The custom floors come back highest first: [0.5, 1.2, 0.8] becomes [1.2, 0.8, 0.5].
        assertEquals(listOf(1.2, 0.8, 0.5), (inter.customFloorsConfig as mediation.CustomFloorConfigImpl).floors)
        // The rewarded policy reads the same mediator section, so its custom floors are on as
        // well.
        assertTrue(rewarded.customFloorsConfig.isEnabled)
        // No cap, ads destroyed after use, and a floor under 0.01 drops the floors (and so the custom floor).
        val (plain, _) = policies("""{"network": "applovinmax", "custom_floor": {"enabled": 1, "floor_setup": [0.5, 0.001]}}""")
        assertEquals(listOf(false, false, false), listOf(plain.isTimeoutEnabled, plain.isMediatorReuse, plain.customFloorsConfig.isEnabled))
    }

    @Test
    fun anEmptyOrPartlyUnknownPlacementMapKeepsTheDefaultInterAdUnit() {
        fun inter(plcs: String) = AdsConfigManagerImpl(repository(runBlocking {
            gsonDef().fromJson("""{"ads": {"enabled": 1, "interstitial": {"placements": ["a", "b"], "mediator": {"network": "applovinmax"}},
              "networks": {"applovinmax": {"mediator": {"inter_adunit": "inter-1", "plcs": $plcs}}}}}""", ConfigDto::class.java)
        })).config.value!!.maxConfig.interConfig.placementConfig

        // An empty inter_adunits map leaves inter_adunit as the default unit.
        assertEquals("inter-1", inter("""{"inter_adunits": {}}""").defaultAdUnit)
        // "b" sits under a key with no ad unit, so it is unassigned and needs the default.
        val mixed = inter("""{"inter_adunit_main": "main-1", "inter_adunits": {"inter_adunit_main": ["a"], "other": ["b"]}}""")
        // "a" maps to main-1 but "b" does not, so the default unit stays enabled.
        assertTrue(mixed.isDefaultEnabled)
        assertEquals("inter-1", mixed.defaultAdUnit)
    }
}
