/*
 * Checks that the cross-promo config is fetched from the server after the main config, and that
 * the campaigns it lists are then downloaded into the cache. withConfig serves both documents, and
 * an asset server serves the campaign files. A campaign counts as cached once its state.json
 * appears under modules-lanvitec in the app's cache dir. Each test shuts down its asset server
 * when it is done.
 */
package config3

import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.assetServer
import testing.host
import testing.playableCampaign
import testing.waitUntil
import testing.withConfig

@RunWith(RobolectricTestRunner::class)
class LanviTecConfigFetchTest {

    @Test
    fun theCrossPromoConfigIsFetchedAfterTheConfigAndItsCampaignIsCached() {
        val app = RuntimeEnvironment.getApplication()
        val assets = assetServer()
        val host = assets.host
        val r1 = playableCampaign("r1", host)
        // Nothing is saved before the start: the cross-promo config comes from the server after the config.
        withConfig(
            """{"extended_params":{"v":1}}""",
            served = mapOf("/lanvitec" to """{"rewarded":{"enabled":1,"campaigns":[$r1]}}""")
        ) {
            val campaign = File(app.cacheDir, "modules-lanvitec/r1")
            // The wait message includes the number of asset requests so far, which shows on a
            // timeout whether downloading ever started.
            waitUntil("r1 cached (${assets.requestCount} asset requests)") { File(campaign, "state.json").exists() }
            // Takes exactly the number of requests already counted, so takeRequest never blocks
            // waiting for one that will not come.
            val paths = List(assets.requestCount) { assets.takeRequest().path }
            // The list of paths is the failure message, so a missing index.html shows what was
            // fetched instead.
            assertTrue(paths.toString(), "/r1/index.html" in paths)
        }
        assets.shutdown()
    }

    /** A sandbox of its own (instrumented packages), so the SDK's singletons start here. */
    @Test
    @Config(instrumentedPackages = ["config3"])
    fun aFieldOfTheWrongShapeIsSkippedAndTheCampaignIsStillCached() {
        val app = RuntimeEnvironment.getApplication()
        val assets = assetServer()
        val r2 = playableCampaign("r2", assets.host)
        // An array where a number is expected drops that field only, not the whole cross-promo config.
        withConfig(
            """{"extended_params":{"v":1}}""",
            served = mapOf("/lanvitec" to """{"cache_error_skip_threshold":[1,2],"rewarded":{"enabled":1,"campaigns":[$r2]}}""")
        ) {
            // The campaign still being cached shows that the array-valued threshold was dropped
            // without rejecting the rest of the config.
            waitUntil("r2 cached") { File(app.cacheDir, "modules-lanvitec/r2/state.json").exists() }
        }
        assets.shutdown()
    }
}
