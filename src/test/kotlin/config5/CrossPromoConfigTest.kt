/*
 * Saves a cross-promo config before the module starts, then reads the parsed placements from
 * ConfigManagerImpl's flow. The checks cover schedule filtering for main campaigns, weight
 * filtering, selection modes, a disabled placement and the cache thresholds. The config must be
 * saved before Config.getOrCreate, because the test then waits for the first emission that has
 * main enabled instead of fetching anything.
 */
package config5

import app.config.ConfigSettings
import campaign.MainPlayableCampaignInfo
import com.lorrafen.web.utils.HostUtils
import config3.Config
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import privatra.PlacementConfig

@RunWith(RobolectricTestRunner::class)
class CrossPromoConfigTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer() // the config server, in case the module asks it

    /**
     * Builds one playable campaign JSON. The extra fields are spliced in after "resources" and
     * must start with a comma.
     */
    private fun playable(id: String, extra: String = "") =
        """{"promo_type":"playable","promo_id":"$id","app_package_name":"com.example.$id","click_url":"https://t.example.com/c",
        "impression_url":"https://t.example.com/i","campaign_url":"https://cdn.example.com/$id/index.html",
        "resources":{"common":["a.js"],"portrait":["p.png"],"landscape":["l.png"]}$extra}"""

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun placementsAndCampaignsComeFromTheCrossPromoConfig() = runBlocking {
        HostUtils.host = server.url("").toString().trimEnd('/')
        // Main holds m1 with a full schedule and "bad" with only s_start; rewarded holds a
        // weighted r1 and an unweighted r2; interstitial is switched off with 0.
        val config = """{"main":{"enabled":1,"campaigns":[${playable("m1", ""","s_start":2,"s_interval":1,"s_count":3""")},
            ${playable("bad", ""","s_start":1""")}]},
            "rewarded":{"enabled":1,"campaigns":[${playable("r1", ""","weight":3""")},${playable("r2")}]},
            "interstitial":{"enabled":0,"campaigns":[${playable("i1")}]},"cache_error_skip_threshold":4}"""
        ConfigSettings(app).saveLanviTecConfig("etag-1", config)
        Config.getOrCreate(app)

        // Waits up to 10 seconds for an emission with main enabled, so earlier default values from
        // the flow are skipped.
        val placements = withTimeout(10_000) { ConfigManagerImpl(Config.get()).config.first { it.mainConfig.isEnabled } }

        // A main campaign needs a valid schedule: the one starting at session 1 is dropped.
        assertEquals(listOf("m1"), placements.mainConfig.campaigns.map { it.id })
        // s_count 3 in the JSON becomes the campaign's count.
        assertEquals(3, (placements.mainConfig.campaigns.single() as MainPlayableCampaignInfo).count)
        // Once one campaign has a weight, unweighted ones are dropped and the pick is random.
        assertEquals(listOf("r1"), placements.rewardedConfig.campaigns.map { it.id })
        assertEquals(PlacementConfig.SelectionMode.RANDOM, placements.rewardedConfig.selectionMode)
        assertFalse(placements.interstitialConfig.isEnabled)
        // Interstitial has no weights, so its selection mode stays CONSECUTIVE even though the
        // placement is disabled.
        assertEquals(PlacementConfig.SelectionMode.CONSECUTIVE, placements.interstitialConfig.selectionMode)
        assertEquals(true to 4, placements.cacheConfig.skipThreshold.let { it.isEnabled to it.value })
        // The JSON sets no analytics threshold, yet it is expected to be enabled with the value 5.
        assertEquals(true to 5, placements.cacheConfig.analyticsThreshold.let { it.isEnabled to it.value })
    }
}
