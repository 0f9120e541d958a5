/*
 * Helpers for cross-promo tests: an asset server on the local machine and the JSON of a playable
 * campaign that points at it.
 */
package testing

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/** A server on this machine that answers every cross-promo asset request with a small body naming the path. */
fun assetServer() = MockWebServer().apply {
    dispatcher = object : Dispatcher() {
        // The body echoes the path, so a test can tell which asset a stored file came from.
        override fun dispatch(request: RecordedRequest) = MockResponse().setBody("asset ${request.path}")
    }
}

/** This machine's address of the server as a web address: a campaign takes web addresses only. */
val MockWebServer.host get() = "http://127.0.0.1:$port"

/** A playable cross-promo campaign [id] whose click, impression and assets are at [host]. */
fun playableCampaign(id: String, host: String) = """{"promo_type":"playable","promo_id":"$id","app_package_name":"com.example.$id",
    "click_url":"$host/click","impression_url":"$host/impression",
    "campaign_url":"$host/$id/index.html","resources":{"common":["a.js"],"portrait":["p.png"],"landscape":["l.png"]}}"""
