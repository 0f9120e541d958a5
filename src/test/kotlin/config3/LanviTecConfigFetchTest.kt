package config3

import java.io.File
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.waitUntil
import testing.withConfig

@RunWith(RobolectricTestRunner::class)
class LanviTecConfigFetchTest {

    @Test
    fun theCrossPromoConfigIsFetchedAfterTheConfigAndItsCampaignIsCached() {
        val app = RuntimeEnvironment.getApplication()
        val assets = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = MockResponse().setBody("asset ${request.path}")
            }
        }
        val host = "http://127.0.0.1:${assets.port}"
        val r1 = """{"promo_type":"playable","promo_id":"r1","app_package_name":"com.example.r1",
            "click_url":"$host/click","impression_url":"$host/impression",
            "campaign_url":"$host/r1/index.html","resources":{"common":["a.js"],"portrait":["p.png"],"landscape":["l.png"]}}"""
        // Nothing is saved before the start: the cross-promo config comes from the server after the config.
        withConfig(
            """{"extended_params":{"v":1}}""",
            served = mapOf("/lanvitec" to """{"rewarded":{"enabled":1,"campaigns":[$r1]}}""")
        ) {
            val campaign = File(app.cacheDir, "modules-lanvitec/r1")
            waitUntil("r1 cached (${assets.requestCount} asset requests)") { File(campaign, "state.json").exists() }
            val paths = List(assets.requestCount) { assets.takeRequest().path }
            assertTrue(paths.toString(), "/r1/index.html" in paths)
        }
        assets.shutdown()
    }
}
